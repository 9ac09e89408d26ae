/*
 * Re-sends the selection callback for repeated selections. Both setSelection overloads compare the
 * requested position with the current one before delegating, because once the superclass has run
 * the two always match. The listener is called only when the position was unchanged and a listener
 * is set. It gets the selected view, the position and the item id.
 */
package fr.obdalin.mirror.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import fr.obdalin.mirror.R;

import androidx.appcompat.widget.AppCompatSpinner;

// Spinner that notifies its listener again when the already selected position is selected.
public final class Custom_ReSpinner extends AppCompatSpinner {
    @Override
    public void setSelection(int position) {
        // This must be compared before super runs, because the superclass updates the selected
        // position.
        boolean reSelectPosition = (position == getSelectedItemPosition());
        super.setSelection(position);

        if(reSelectPosition) {
            OnItemSelectedListener spinnerListener = getOnItemSelectedListener();
            if (spinnerListener != null) {
                // Called directly with the current selected view and item id, as a changed
                // selection would report them.
                spinnerListener.onItemSelected(this, getSelectedView(), position,
						getSelectedItemId());
            }
        }
    }

    @Override
    public final void setSelection(int position, boolean animate) {
        boolean reSelectPosition = (position == getSelectedItemPosition());
        super.setSelection(position, animate);
        if(reSelectPosition) {
            OnItemSelectedListener spinnerListener = getOnItemSelectedListener();
            if (spinnerListener != null) {
                spinnerListener.onItemSelected(this, getSelectedView(), position,
						getSelectedItemId());
            }
        }
    }

    public Custom_ReSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes R.attr.spinnerStyle as the default style attribute so the spinner picks up the themed
     * spinner style. The two-argument constructor does the same.
     */
    public Custom_ReSpinner(Context context) {
        super(context, null, R.attr.spinnerStyle);
    }

    public Custom_ReSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.spinnerStyle);
    }

}
