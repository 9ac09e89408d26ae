/*
 * Kind 0 creates a ToggleViewModel built with true; any other kind creates a DefaultViewModel.
 * modelClass is ignored.
 */
package unnamed;

public final class ViewModelFactory implements ModelFactory {
    public final int kind;

    public ViewModelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final ViewModelBase create(Class modelClass) {
        switch (this.kind) {
            case 0:
                return new ToggleViewModel(true);
            default:
                return new DefaultViewModel();
        }
    }
}
