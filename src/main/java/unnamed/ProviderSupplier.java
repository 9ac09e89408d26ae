package unnamed;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Lambda;

public final class ProviderSupplier extends Lambda implements ZeroArgFunction {
    public final int kind;
    public final Fragment source;

    public ProviderSupplier(Fragment connectionFragment, int i) {
        super(0);
        this.kind = i;
        this.source = connectionFragment;
    }

    @Override
    public final Object compute() {
        int i = this.kind;
        Fragment baseFragment = this.source;
        // kind picks what comes from the owner: 0 gives the store, 1 the extras, and any other
        // value the factory.
        switch (i) {
            case 0:
                return baseFragment.requireActivity().getViewModelStore();
            case 1:
                return baseFragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return baseFragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
