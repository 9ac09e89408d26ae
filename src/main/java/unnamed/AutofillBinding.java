package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of layout activity_autofill that the autofill screen keeps (close button, list of saved
 * servers, protocol label).
 */
public final class AutofillBinding {
    public final ConstraintLayout root;
    public final ImageButton button;
    public final RecyclerView recycler;
    public final TextView label;
    /** The editor's settings form (SettingsFragment.formBinding) keeps its spinner and label here. */
    public View settingsSpinner;
    public View settingsLabel;

    public AutofillBinding(ConstraintLayout root, ImageButton button, RecyclerView recycler, TextView label) {
        this.root = root;
        this.button = button;
        this.recycler = recycler;
        this.label = label;
    }
}
