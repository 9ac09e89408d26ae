package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.activity.ComponentActivity;
import kotlin.jvm.internal.Lambda;
import fr.obdalin.mirror.ui.activities.Activity_Main;

/**
 * The main screen's view-model producers: index 0 yields the activity's view-model store, every
 * other index its default creation extras.
 */
public final class MainOwnerProvider
extends Lambda<Object>
implements Function0<Object> {
    public final int index;
    public final Activity_Main activity;

    public MainOwnerProvider(Activity_Main activity, int index) {
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Activity_Main is used here through its ComponentActivity type: its store and creation extras.
        ComponentActivity host = this.activity;
        switch (this.index) {
            case 0: {
                return host.getViewModelStore();
            }
            default: {
                return host.getDefaultViewModelCreationExtras();
            }
        }
    }
}
