/*
 * Lazy holder for a ViewModel that builds its ViewModelProvider only on the first getValue call.
 * The three Function0 fields supply the ViewModelStore, the factory and the CreationExtras, each
 * invoked once per creation attempt. The result is cached in viewModel and returned on every later
 * call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class ViewModelLazy implements Lazy<ViewModel> {

    /**
     * Null until getValue succeeds; isInitialized reports exactly this.
     */
    public ViewModel viewModel;

    public final KClass kClass;
    public final Function0 ownerFactory;
    public final Function0 providerFactory;
    public final Function0 extrasFactory;

    public ViewModelLazy(KClass kClass, Function0 ownerFactory, Function0 providerFactory, Function0 extrasFactory) {
        this.kClass = kClass;
        this.ownerFactory = ownerFactory;
        this.providerFactory = providerFactory;
        this.extrasFactory = extrasFactory;
    }

    @Override
    public final ViewModel getValue() {
        ViewModel viewModel = this.viewModel;
        // A failed creation leaves the cache null, so the next call tries again.
        if (viewModel == null) {
            ViewModelStore store = (ViewModelStore) this.ownerFactory.invoke();
            ViewModelProvider.Function0 factory = (ViewModelProvider.Function0) this.providerFactory.invoke();
            CreationExtras extras = (CreationExtras) this.extrasFactory.invoke();
            ViewModelProvider viewModelProvider = new ViewModelProvider(store, factory, extras);

            KClass kClass = this.kClass;
            // The store key is the DefaultKey prefix plus the qualified name, e.g.
            // "androidx.lifecycle.ViewModelProvider.DefaultKey:unnamed.EditorViewModel".
            String modelName = kClass.getQualifiedName();

            if (modelName != null) {
                return this.viewModel = viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName), JvmClassMappingKt.getJavaClass(kClass));
            }
            // getQualifiedName is null for local and anonymous classes, which leaves no store key
            // to build.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        return viewModel;
    }

    @Override
    public final boolean isInitialized() {
        return this.viewModel != null;
    }
}
