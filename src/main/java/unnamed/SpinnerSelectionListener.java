/*
 * Changes the visibility of parts of the options form when a spinner's selection changes. Kind 0
 * drives the orphan-folder flow and its invalid label; kind 1 drives the time row and the minutes
 * note. Each call reads owner's binding afresh, and every other kind ignores both selections and
 * their loss.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Kinds 0 and 1 serve two spinners of OptionsFragment. Any other kind reacted to selection in a
 * popup list: that library part is SpinnerSelectionListenerLib.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public SpinnerSelectionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                adapterView.getClass();
                OptionsFragment orphanFragment = (OptionsFragment) this.owner;
                EditFormViews editFormView = orphanFragment.binding;
                editFormView.getClass();
                // Only position 1 shows secondFlow. The fourth label shows while the fourth field's
                // text fails isValid, and it is re-evaluated on every selection.
                editFormView.optionsOrphanFolderFlow.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                Helper formState = orphanFragment.getHelper();
                EditFormViews editFormView2 = orphanFragment.binding;
                editFormView2.getClass();
                // The invalid label follows the folder text whatever the position, using
                // isValidPath with true. For example, invalid text at position 0 still makes the
                // label VISIBLE while the folder flow is GONE.
                boolean isValid = formState.isValidPath(editFormView2.optionsOrphanFolder.getText().toString(), true);
                EditFormViews editFormView3 = orphanFragment.binding;
                editFormView3.getClass();
                editFormView3.optionsOrphanFolderInvalid.setVisibility(!isValid ? View.VISIBLE : View.GONE);
                return;
            case 1:
                adapterView.getClass();
                OptionsFragment intervalFragment = (OptionsFragment) this.owner;
                EditFormViews editFormView4 = intervalFragment.binding;
                editFormView4.getClass();
                // Position 0 shows only the time row and position 2 only the minutes note. Any
                // other position, such as 1, hides both.
                editFormView4.optionsTimeRow.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                EditFormViews editFormView5 = intervalFragment.binding;
                editFormView5.getClass();
                editFormView5.optionsMinutesNote.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                return;
            default:
                // Kind 2, appcompat's popup list selection, is in SpinnerSelectionListenerLib.
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
        // When nothing is selected, kinds 0 and 1 put the spinner back on position 0. A null
        // adapterView is ignored, and other kinds do nothing.
        switch (this.kind) {
            case 0:
                if (adapterView != null) {
                    adapterView.setSelection(0);
                    return;
                }
                return;
            case 1:
                if (adapterView != null) {
                    adapterView.setSelection(0);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private final void ignore(AdapterView adapterView) {
    }
}
