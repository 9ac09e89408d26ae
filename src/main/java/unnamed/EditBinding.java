package unnamed;

import android.view.View;

/** The views of the task editor that its callers use. */
public final class EditBinding {
    public final View root;
    public final View toolbar;
    public final View firstButton;
    public final View secondButton;

    public EditBinding(View root, View toolbar, View firstButton, View secondButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
