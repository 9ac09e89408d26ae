package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * appcompat's ListPopupWindow list selection (R8 merged it into SpinnerSelectionListener as its
 * kind 2); appcompat supplies it and this file stays out of the compile.
 */
public final class SpinnerSelectionListenerLib implements AdapterView.OnItemSelectedListener {
    public final Object owner;

    public SpinnerSelectionListenerLib(Object obj) {
        this.owner = obj;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
                // -1 is AdapterView.INVALID_POSITION. The popup is left untouched for it, and also
                // when no popup is set.
                if (i != -1) {
                    ListPopup listPopup = ((PopupHolder) this.owner).popup;
                    if (listPopup != null) {
                        listPopup.setListSelectionHidden(false);
                    }
                }
                return;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
                return;
    }
}
