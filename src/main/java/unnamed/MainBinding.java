/*
 * Holds the main screen's views so code can reach them directly; each reference is final and set
 * once by the constructor.
 */
package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import fr.obdalin.mirror.ui.customviews.Custom_ReSpinner;

/** The views of layout activity_main that the main screen keeps. */
public final class MainBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout root;
    public final RecyclerView recyclerView;
    public final Custom_ReSpinner spinner;
    public final MaterialToolbar toolbar;
    public final TextView emptyText;
    /**
     * After each tip dismissal, MainButtonListener checks this button's visibility and
     * groupTipButton's; tipLayout hides only when neither is VISIBLE.
     */
    public final Button editTipButton;
    public final Button groupTipButton;
    /**
     * The tip bar that holds both tip buttons; MainButtonListener hides it as a whole once neither
     * tip button is still visible.
     */
    public final LinearLayout tipLayout;

    public MainBinding(RelativeLayout rootView, RelativeLayout root, RecyclerView recyclerView, Custom_ReSpinner spinner,
            MaterialToolbar toolbar, TextView emptyText, Button editTipButton, Button groupTipButton, LinearLayout tipLayout) {
        this.rootView = rootView;
        this.root = root;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.editTipButton = editTipButton;
        this.groupTipButton = groupTipButton;
        this.tipLayout = tipLayout;
    }
}
