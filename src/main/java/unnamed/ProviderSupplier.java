/*
 * Supplies, on invoke, a view-model piece from the fragment's host activity, chosen by kind: 0 the
 * store, 1 the default creation extras, anything else the default factory.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Lambda;

public final class ProviderSupplier extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final Fragment source;

    public ProviderSupplier(Fragment source, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment has no activity,
                // so invoke must run after attach.
                return source.requireActivity().getViewModelStore();
            case 1:
                return source.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return source.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
