/*
 * Shows the form for a local folder endpoint, used either as the source tab or as the other tab of
 * an editor that shares an EditorViewModel with its activity. onCreateView inflates the layout and
 * builds the binding. onViewCreated reads the TAB and PROTOCOL arguments, decides whether this is
 * the source tab, and subscribes to the matching note LiveData and endpoint LiveData.
 * buildEndpoint turns the typed path into a BackupEndpoint. The binding exists only from
 * onCreateView to onDestroyView, so any code that touches it must run in that window.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.functions.Function0;

import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;
import fr.obdalin.mirror.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import kotlin.text.StringsKt;

public final class LocalFormFragment extends Fragment
{
    /**
     * Holds the tabIsSource property reference, which serves as the key when reading and writing
     * propertyStore.
     */
    public static final KProperty[] PROPERTIES;
    public static final SharedCompanion Companion;
    public LocalTabBinding binding;
    /**
     * A notNull delegate: it throws IllegalStateException if read before onViewCreated stores a
     * value.
     */
    public final ReadWriteProperty propertyStore = Delegates.INSTANCE.notNull();
    public final Lazy helperLazy;
    /**
     * Starts as LOCAL and is replaced by the PROTOCOL argument when one is given. It becomes the
     * protocol of the endpoint that buildEndpoint returns.
     */
    public String protocol;
    public final ViewModelLazy viewModelLazy;
    public final ActivityResultLauncher launcher;
    
    static {
        final KProperty tabIsSource = Reflection.mutableProperty1(new MutablePropertyReference1Impl(LocalFormFragment.class, "tabIsSource", "getTabIsSource()Z", 0));
        PROPERTIES = new KProperty[] { tabIsSource };
        Companion = new SharedCompanion(8);
    }
    
    public LocalFormFragment() {
        final Function0 factory = Helper::new;
        this.helperLazy = LazyKt.lazy(factory);
        this.protocol = "LOCAL";
        final KClass modelClass = Reflection.getOrCreateKotlinClass(EditorViewModel.class);
        final ProviderSupplier first = new ProviderSupplier(this, 0);
        final ProviderSupplier second = new ProviderSupplier(this, 1);
        final ProviderSupplier third = new ProviderSupplier(this, 2);
        // ViewModelLazy takes the class, then the store, factory and extras producers, so supplier
        // 0 gives the store, supplier 2 the factory and supplier 1 the extras.
        this.viewModelLazy = new ViewModelLazy(modelClass, first, third, second);
        final ResultContract contract = new ResultContract(2);
        // Activity result launchers must be registered before the fragment is created, which is
        // why this happens in the constructor.
        this.launcher = this.registerForActivityResult(contract, new FolderResultCallback(this));
    }
    
    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // A null bundle means a fresh view rather than one restored from saved state.
        final boolean firstCreation = savedInstanceState == null;
        final boolean isSource = Intrinsics.areEqual(this.requireArguments().getString("TAB"), this.getViewModel().getSourceTab());
        // This must be set before the getTabIsSource calls below, or those calls throw.
        this.propertyStore.setValue(this, PROPERTIES[0], isSource);
        final String protocolArg = this.requireArguments().getString("PROTOCOL");
        if (protocolArg != null) {
            this.protocol = protocolArg;
        }
        this.binding.pathInput.setOnClickListener(new ClickHandler(4, this));
        // The source tab observes sourceLocalNoteState; the other tab observes destinationLocalNoteState.
        final MutableLiveData live = this.getTabIsSource()
                ? (MutableLiveData) this.getViewModel().sourceLocalNoteState.getValue()
                : (MutableLiveData) this.getViewModel().destinationLocalNoteState.getValue();
        final LifecycleOwner owner = this.getViewLifecycleOwner();
        final LocalFormObserver callback = new LocalFormObserver(this, 0);
        live.observe(owner, callback::invoke);
        // On a restore while the view model is disabled, the endpoint observer is not attached,
        // and only the note observer above stays active.
        if (!firstCreation && !this.getViewModel().isEnabled()) {
            return;
        }
        // The same source-or-destination choice as for the note picks which endpoint LiveData
        // fills this form.
        final MutableLiveData list = this.getTabIsSource() ? this.getViewModel().getSourceEndpoint() : this.getViewModel().getDestinationEndpoint();
        final LifecycleOwner listOwner = this.getViewLifecycleOwner();
        final LocalFormObserver listCallback = new LocalFormObserver(this, 1);
        list.observe(listOwner, listCallback::invoke);
    }
    
    /** The form's LOCAL endpoint: its folder, cleaned; null while the folder is blank or not a valid path. */
    public final BackupEndpoint buildEndpoint() {
        final Helper helper = (Helper) this.helperLazy.getValue();
        final String path = this.binding.pathInput.getText().toString();
        // The blank check runs first, so isValidPath only ever receives non-blank text.
        if (StringsKt.isBlank(path) || !helper.isValidPath(path, true)) {
            return null;
        }
        // Only the protocol and the cleaned path are set, and every other connection field is left
        // null.
        return new BackupEndpoint(this.protocol, null, null, null, helper.cleanPath(path, false), null, null, null, null, null, null, null);
    }

    public final boolean getTabIsSource() {
        final KProperty property = PROPERTIES[0];
        // The stored value is a boxed Boolean and is unboxed on return.
        return (Boolean) this.propertyStore.getValue(this, property);
    }
    
    public final EditorViewModel getViewModel() {
        return (EditorViewModel) this.viewModelLazy.getValue();
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        // missingId always holds the id of the view being checked, so the error names the first one
        // that is missing.
        final View root = layoutInflater.inflate(R.layout.fragment_local, viewGroup, false);
        int missingId = R.id.local_path;
        final EditText pathInput = ViewBindings.findChildViewById(root, R.id.local_path);
        if (pathInput != null) {
            final RelativeLayout layout = (RelativeLayout) root;
            missingId = R.id.local_note;
            final TextView note = ViewBindings.findChildViewById(root, R.id.local_note);
            if (note != null) {
                missingId = R.id.local_label;
                // local_label is only checked for presence and is not kept in the binding.
                if (ViewBindings.findChildViewById(root, R.id.local_label) != null) {
                    this.binding = new LocalTabBinding(layout, pathInput, note);
                    return layout;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding stops the fragment from holding views after they are destroyed.
        this.binding = null;
    }
}
