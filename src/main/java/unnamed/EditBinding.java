package unnamed;

import android.view.View;
import android.widget.Spinner;

import com.google.android.material.tabs.TabLayout;

/** The views of the task editor that its callers use. */
public final class EditBinding {
    public final View root;
    public final View toolbar;
    public final View closeButton;
    public final View saveButton;
    /** The protocol pickers of the source and of the destination, and the tabs of the four forms. */
    public final Spinner sourceProtocol;
    public final Spinner destinationProtocol;
    public final TabLayout tabs;

    public EditBinding(View root, View toolbar, View closeButton, View saveButton, Spinner sourceProtocol,
            Spinner destinationProtocol, TabLayout tabs) {
        this.root = root;
        this.toolbar = toolbar;
        this.closeButton = closeButton;
        this.saveButton = saveButton;
        this.sourceProtocol = sourceProtocol;
        this.destinationProtocol = destinationProtocol;
        this.tabs = tabs;
    }
}
