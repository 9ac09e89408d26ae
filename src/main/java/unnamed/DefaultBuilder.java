package unnamed;

/**
 * The argument-free lazy initializers of the app's classes, one kind each (R8 merged them into one
 * class). A kind must be added here before its lazy is read.
 */
public final class DefaultBuilder implements ZeroArgFunction<Object> {
    public final int kind;

    public DefaultBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public Object compute() {
        switch (kind) {
            case 5:
                // Activity_Main.preferencesLazy
                return new PreferenceHelper();
            case 7:
                // Activity_Main.permissionChecker
                return new SystemChecks();
            case 9:
                // Activity_Main's view-model factory
                return new MainViewModelFactory();
            // 16 (App.mirrorRepository) and 17 (App.logger): nothing in the code reads these two
            // lazies or tells what they built, so they have no product yet.
            default:
                throw new IllegalStateException("DefaultBuilder kind " + kind + " has no product");
        }
    }
}
