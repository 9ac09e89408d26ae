package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

/**
 * The task editor's settings form: its spinner and label (formBinding), the spinner's option values
 * (optionsLazy) and the editor's shared view model. Nothing in the app hosts it.
 */
public final class SettingsFragment extends Fragment {
    public AutofillBinding formBinding;
    /** The form's views (bare: set when the form's layout is inflated; nothing in the app hosts the form). */
    public SettingsFormViews binding;
    public final Lazy optionsLazy = LazyKt.lazy(new TaskRunner(4, this));
    public final ViewModelLazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EditorViewModel.class), new ProviderSupplier(this, 0),
            new ProviderSupplier(this, 2), new ProviderSupplier(this, 1));

    public final FragmentActivity getHostActivity() {
        return requireActivity();
    }

    public final EditorViewModel getViewModel() {
        return (EditorViewModel) this.viewModelLazy.getValue();
    }
}
