/*
 * Inflates the form layout, checks that every required view exists, and keeps a binding to the
 * editable ones until the view is destroyed. After the view is created, the PROTOCOL and TAB
 * arguments set the protocol and pick the source or destination side of EditorViewModel to
 * observe, and two setup coroutines are started. readEndpoint cleans and checks the fields through
 * the lazily created Helper. It returns a BackupEndpoint whose host, uid and gid pass through
 * Base64Decoder.encode.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.snackbar.Snackbar;
import fr.obdalin.mirror.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.obdalin.mirror.App;
import kotlin.text.StringsKt;

/**
 * Fragment for entering a server's host, port, remote directory, user and password, and for
 * turning them into a BackupEndpoint for the chosen protocol.
 */
public final class NfsFormFragment extends Fragment {

    /**
     * Set by onCreateView and cleared by onDestroyView; readEndpoint and other view access must
     * happen in between.
     */
    public NfsFormBinding _binding;
    /**
     * Created on the first getConnectionHelper call from SettingsSource variant 2.
     */
    public final Lazy connectionHelper;
    /**
     * Defaults to NFS and is replaced by a non-null PROTOCOL argument in onViewCreated; every
     * endpoint readEndpoint builds carries it.
     */
    public String protocol;
    public final ViewModelLazy viewModelLazy;
    public final ActivityResultLauncher autofillLauncher;
    public final ActivityResultLauncher folderLauncher;

    public NfsFormFragment() {
        this.connectionHelper = LazyKt.lazy(new SettingsSource(2));
        this.protocol = "NFS";
        // The ProviderSupplier variants are bound by argument position: 0 supplies the store, 2
        // the factory and 1 the creation extras.
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EditorViewModel.class),
                new ProviderSupplier(this, 0),
                new ProviderSupplier(this, 2),
                new ProviderSupplier(this, 1));
        ResultContract contract = new ResultContract(2);
        // Both launchers are registered in the constructor, as registerForActivityResult must be
        // called before the fragment is created. Their results go to ActivityResultHandler
        // variants 0 and 1.
        this.autofillLauncher = registerForActivityResult(contract, new ActivityResultHandler(this, 0));
        ResultContract otherContract = new ResultContract(2);
        this.folderLauncher = registerForActivityResult(otherContract, new ActivityResultHandler(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        View rootView = layoutInflater.inflate(R.layout.fragment_nfs, viewGroup, false);

        // id_acceptButton holds the ID of the view being looked up, so the exception below names
        // the first missing one. For example, a layout without nfs_share reports the nfs_share
        // resource name. The barrier, like the title and labels further down, is only checked for
        // presence.
        int id_acceptButton = R.id.nfs_barrier;
        if ((Barrier) ViewBindings.findChildViewById(rootView, R.id.nfs_barrier) != null) {
            id_acceptButton = R.id.nfs_autofill;
            ImageButton nfsAutofill = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.nfs_autofill);
            if (nfsAutofill != null) {
                id_acceptButton = R.id.nfs_browse;
                ImageButton nfsBrowse = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.nfs_browse);
                if (nfsBrowse != null) {
                    id_acceptButton = R.id.nfs_server;
                    EditText nfsServer = (EditText) ViewBindings.findChildViewById(rootView, R.id.nfs_server);
                    if (nfsServer != null) {
                        id_acceptButton = R.id.nfs_share;
                        EditText nfsShare = (EditText) ViewBindings.findChildViewById(rootView, R.id.nfs_share);
                        if (nfsShare != null) {
                            id_acceptButton = R.id.nfs_path;
                            EditText nfsPath = (EditText) ViewBindings.findChildViewById(rootView, R.id.nfs_path);
                            if (nfsPath != null) {
                                id_acceptButton = R.id.nfs_uid;
                                EditText nfsUid = (EditText) ViewBindings.findChildViewById(rootView, R.id.nfs_uid);
                                if (nfsUid != null) {
                                    id_acceptButton = R.id.nfs_gid;
                                    EditText nfsGid = (EditText) ViewBindings.findChildViewById(rootView, R.id.nfs_gid);
                                    if (nfsGid != null) {
                                        // The root must be the ConstraintLayout the binding keeps
                                        // as its root.
                                        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                        id_acceptButton = R.id.nfs_title;
                                        // The title and label views are not kept in the binding.
                                        if ((TextView) ViewBindings.findChildViewById(rootView, R.id.nfs_title) != null) {
                                            id_acceptButton = R.id.nfs_server_label;
                                            if ((TextView) ViewBindings.findChildViewById(rootView, R.id.nfs_server_label) != null) {
                                                id_acceptButton = R.id.nfs_share_label;
                                                if ((TextView) ViewBindings.findChildViewById(rootView, R.id.nfs_share_label) != null) {
                                                    id_acceptButton = R.id.nfs_path_label;
                                                    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.nfs_path_label) != null) {
                                                        id_acceptButton = R.id.nfs_uid_label;
                                                        if ((TextView) ViewBindings.findChildViewById(rootView, R.id.nfs_uid_label) != null) {
                                                            id_acceptButton = R.id.nfs_gid_label;
                                                            if ((TextView) ViewBindings.findChildViewById(rootView, R.id.nfs_gid_label) != null) {
                                                                this._binding = new NfsFormBinding(constraintLayout, nfsAutofill, nfsBrowse, nfsServer, nfsShare, nfsPath, nfsUid, nfsGid);
                                                                return constraintLayout;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id_acceptButton)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Computed first because the endpoint observer below is attached only when there is no
        // saved state.
        boolean firstCreation = savedInstanceState == null;

        // requireArguments throws when the fragment has no arguments; a missing PROTOCOL key keeps
        // the current protocol.
        String requestedProtocol = requireArguments().getString("PROTOCOL");
        if (requestedProtocol != null) {
            this.protocol = requestedProtocol;
        }

        // isLocal picks which view-model flags are observed below and is also passed to
        // checkSavedServers.
        boolean isLocal = Intrinsics.areEqual(requireArguments().getString("TAB"), getViewModel().getSourceTab());

        // Both setup coroutines run in the fragment's lifecycle scope and are cancelled with it;
        // variant 1 is launched before variant 0.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new NfsFormSetup(this, null, 1), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new NfsFormSetup(this, null, 0), 3);

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // is added again for each new view.
        MutableLiveData state = isLocal ? getViewModel().getSourceHasSavedServers() : getViewModel().getDestinationHasSavedServers();
        state.observe(getViewLifecycleOwner(), new NfsFormObserver(this, 0)::invoke);

        // The saved-server check runs after the observer is attached, for the current protocol and
        // side.
        getViewModel().checkSavedServers(protocol, isLocal);

        // NfsFormObserver variant 1 watches the chosen side's endpoint only on a first creation;
        // after a recreation with saved state it is not attached.
        if (firstCreation) {
            MutableLiveData credentials = isLocal ? getViewModel().getSourceEndpoint() : getViewModel().getDestinationEndpoint();
            credentials.observe(getViewLifecycleOwner(), new NfsFormObserver(this, 1)::invoke);
        }
    }

    /**
     * Returns null unless the host is non-blank and the share passes isValidPath. When
     * sendToastOnFailedSettings is set, a failing field gets focus and a warning bar.
     */
    public final BackupEndpoint readEndpoint(boolean sendToastOnFailedSettings) {
        // All three fields are cleaned before any check, so the checks and the endpoint use the
        // same values.
        String normalizedHostAddress = getConnectionHelper().cleanHost(((EditText) _binding.nfsServer).getText().toString());
        String normalizedShare = getConnectionHelper().normalize(((EditText) _binding.nfsShare).getText().toString());
        String normalizedPathDirectory = getConnectionHelper().cleanPath(((EditText) _binding.nfsPath).getText().toString(), false);

        // A blank host is checked first, so a bad share is only reported once the host is filled
        // in.
        if (StringsKt.isBlank(normalizedHostAddress)) {
            if (sendToastOnFailedSettings) {
                requestFocus((EditText) _binding.nfsServer);
                // The snackbar is shown on the activity's edit_container view and tinted with the
                // edit_error color.
                Snackbar warning = Snackbar.make(this.requireActivity().findViewById(R.id.edit_container), this.getString(R.string.nfs_host_missing), Snackbar.LENGTH_LONG);
                App app = App.instance;
                warning.setBackgroundTint(App.instance.getResources().getColor(R.color.edit_error));
                warning.show();
                return null;
            }
        } else if (!getConnectionHelper().isValidPath(normalizedShare, false)) {
            if (sendToastOnFailedSettings) {
                requestFocus((EditText) _binding.nfsShare);
                Snackbar warning = Snackbar.make(this.requireActivity().findViewById(R.id.edit_container), this.getString(R.string.nfs_share_invalid), Snackbar.LENGTH_LONG);
                App app = App.instance;
                warning.setBackgroundTint(App.instance.getResources().getColor(R.color.edit_error));
                warning.show();
                return null;
            }
        } else if (sendToastOnFailedSettings || getConnectionHelper().isValidPath(normalizedPathDirectory, true)) {
            String currentProtocol = protocol;
            // Only host, uid and gid pass through Base64Decoder.encode; share and path go in as
            // cleaned text.
            String encodedHost = Base64Decoder.encode(normalizedHostAddress);
            String uid = ((EditText) _binding.nfsUid).getText().toString();
            // A blank uid or gid becomes null, so the settings carry null rather than an
            // encoded empty string.
            if (StringsKt.isBlank(uid)) {
                uid = null;
            }
            String encodedUid = uid != null ? Base64Decoder.encode(uid) : null;
            String gid = ((EditText) _binding.nfsGid).getText().toString();
            if (StringsKt.isBlank(gid)) {
                gid = null;
            }
            String encodedGid = gid != null ? Base64Decoder.encode(gid) : null;
            // Fields this form does not collect are passed as null.
            return new BackupEndpoint(currentProtocol, encodedHost, null, normalizedShare, normalizedPathDirectory, null, null, null, null, null, encodedUid, encodedGid);
        }

        // Reached when the host or share failed without the flag, or when the path failed isValidPath.
        return null;
    }

    /**
     * Each call goes through the Lazy, so one Helper is built and reused.
     */
    public final Helper getConnectionHelper() {
        return (Helper) connectionHelper.getValue();
    }

    /**
     * Resolved through viewModelLazy on first use and cached there.
     */
    public final EditorViewModel getViewModel() {
        return (EditorViewModel) viewModelLazy.getValue();
    }

    public final void requestFocus(View view) {
        // Focus is requested from a coroutine in the lifecycle scope rather than directly, and
        // does not happen if that scope is cancelled first.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FocusRequestCoroutine(view, null, 1), 3);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references. A later readEndpoint call would read a null _binding.
        this._binding = null;
    }
}
