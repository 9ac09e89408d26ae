/*
 * Supplies view-model plumbing to a ServerFragment from its host activity. Kind 0 returns the
 * ViewModelStore, kind 1 the default creation extras, and any other kind the default factory.
 * Because all three come from the activity, a view model built with them is scoped to the
 * activity.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ZeroArgLambda extends ArityLambda implements Function0<Object> {
    public final int kind;
    public final ServerFragment fragment;

    public ZeroArgLambda(ServerFragment serverFragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = serverFragment;
    }

    @Override
    public final Object invoke() {
        Object value;
        int i = this.kind;
        ServerFragment serverFragment = this.fragment;
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // this must be invoked while it is.
        switch (i) {
            case 0:
                value = serverFragment.requireActivity().getViewModelStore();
                return value;
            case 1:
                value = serverFragment.requireActivity().getDefaultViewModelCreationExtras();
                return value;
            default:
                value = serverFragment.requireActivity().getDefaultViewModelProviderFactory();
                return value;
        }
    }
}
