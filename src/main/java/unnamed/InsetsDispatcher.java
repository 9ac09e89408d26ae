package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsDispatcher {
    /**
     * Returns the insets reported after dispatching x through v's hierarchy.
     */
    public static WindowInsets dispatchInsets(View v, WindowInsets x) {
        // Reading the field makes sure its class is initialised first.
        int i = WindowInsetsSupport.level;
        return v.dispatchApplyWindowInsets(x);
    }
}
