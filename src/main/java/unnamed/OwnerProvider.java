/*
 * Supplies one of two objects from the autofill activity each time invoke runs, with kind choosing
 * which.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import fr.obdalin.mirror.ui.activities.Activity_Autofill;

/** The autofill screen's view-model producers: kind 0 its ViewModelStore, 1 its creation extras. */
public final class OwnerProvider implements Function0<Object> {
    public final Activity_Autofill activity;
    public final int kind;

    public OwnerProvider(Activity_Autofill activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Only 0 is tested, so every other kind, not just 1, gets the creation extras.
        if (kind == 0) {
            return activity.getViewModelStore();
        }
        return activity.getDefaultViewModelCreationExtras();
    }
}
