package unnamed;

public final class ProviderSupplier extends ArityLambda implements ZeroArgFunction {
    public final int kind;
    public final ConnectionFragment source;

    public ProviderSupplier(ConnectionFragment connectionFragment, int i) {
        super(0);
        this.kind = i;
        this.source = connectionFragment;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        BaseFragment baseFragment = this.source;
        // kind picks what comes from the owner: 0 gives the store, 1 the extras, and any other
        // value the factory.
        switch (i) {
            case 0:
                return baseFragment.requireOwner().getStore();
            case 1:
                return baseFragment.requireOwner().getExtras();
            default:
                return baseFragment.requireOwner().getFactory();
        }
    }
}
