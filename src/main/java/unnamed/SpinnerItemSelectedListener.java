package unnamed;

import android.view.View;
import android.widget.AdapterView;

import fr.obdalin.mirror.ui.activities.Activity_Main;

/**
 * The main screen's colour-group spinner (kind 0): its first selection is the one the spinner makes
 * by itself when filled, and is let pass. What a user's choice of group then does to the list is
 * not in the code.
 */
public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final BooleanHolder firstSelection;
    public final int kind;
    public final Activity_Main activity;

    /** The task editor's settings form: kind 2, its spinner of the option stored under key. */
    public final SettingsFragment fragment;
    public final String key;

    public SpinnerItemSelectedListener(BooleanHolder firstSelection, int kind, Activity_Main activity) {
        this.firstSelection = firstSelection;
        this.kind = kind;
        this.activity = activity;
        this.fragment = null;
        this.key = null;
    }

    public SpinnerItemSelectedListener(SettingsFragment fragment, int kind, String key) {
        this.firstSelection = null;
        this.kind = kind;
        this.activity = null;
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 2) {
            throw new UnsupportedOperationException("settings form: a later issue");
        }
        if (firstSelection.element) {
            firstSelection.element = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
