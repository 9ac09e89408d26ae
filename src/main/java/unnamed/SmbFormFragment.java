/*
 * Runs the SMB endpoint form inside the editor: it inflates the form, reads the PROTOCOL and TAB
 * arguments, and wires two button listeners and two observers of the shared editor view model.
 * Comparing TAB with the view model's source tab decides whether the source or the destination
 * side is observed. collectEndpoint turns the fields into an encoded BackupEndpoint for the folder
 * explorer. The two result launchers feed onResult, which fills the form from a picked saved
 * server or writes a picked folder into the path. binding exists only between onCreateView and
 * onDestroyView, so each method that touches it needs a live view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import com.google.android.material.snackbar.Snackbar;
import fr.obdalin.mirror.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

/**
 * The SMB form of the editor: server, domain, share, path, login and password. Server, login and
 * password are stored Base64-encoded, domain and share as typed (as SmbConnectAction reads them).
 */
public final class SmbFormFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    public SmbFormBinding binding;
    /**
     * Defaults to SMB; onViewCreated replaces it with the PROTOCOL argument when one is given, and
     * it tags each endpoint built here and each autofill request.
     */
    public String protocol = "SMB";
    public final Helper helper = new Helper();
    /**
     * The view model is resolved on the first getViewModel call, not when the fragment is
     * constructed.
     */
    public final ViewModelLazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EditorViewModel.class), new ProviderSupplier(this, 0), new ProviderSupplier(this, 2),
            new ProviderSupplier(this, 1));
    /**
     * Both launchers are registered as fields because the activity result API needs registration
     * before the fragment starts; each passes its own kind to onResult.
     */
    public final ActivityResultLauncher autofillLauncher = registerForActivityResult(new ResultContract(2), result -> onResult(0, result));
    public final ActivityResultLauncher folderLauncher = registerForActivityResult(new ResultContract(2), result -> onResult(1, result));

    public EditorViewModel getViewModel() {
        return (EditorViewModel) viewModelLazy.getValue();
    }

    public Context getHostContext() {
        return requireContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new SmbFormBinding(inflater.inflate(R.layout.fragment_smb, container, false));
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String requested = requireArguments().getString("PROTOCOL");
        if (requested != null) {
            protocol = requested;
        }
        // Picks which saved-server flag and which stored endpoint are observed, and which side
        // checkSavedServers works on.
        boolean isSource = Intrinsics.areEqual(requireArguments().getString("TAB"), getViewModel().getSourceTab());
        binding.autofillButton.setOnClickListener(new SmbButtonListener(this, 0));
        binding.browseButton.setOnClickListener(new SmbButtonListener(this, 1));
        (isSource ? getViewModel().getSourceHasSavedServers() : getViewModel().getDestinationHasSavedServers()).observe(getViewLifecycleOwner(), new SmbFormObserver(this, 0)::invoke);
        getViewModel().checkSavedServers(protocol, isSource);
        // The stored endpoint fills the form on first creation only.
        if (savedInstanceState == null) {
            (isSource ? getViewModel().getSourceEndpoint() : getViewModel().getDestinationEndpoint()).observe(getViewLifecycleOwner(),
                    new SmbFormObserver(this, 1)::invoke);
        }
    }

    /**
     * The form's endpoint, or null while the server or the share is blank (with showErrors, the field
     * is focused and a bar says which) or, without showErrors, while the path is not valid.
     */
    public BackupEndpoint collectEndpoint(boolean showErrors) {
        // The fields are cleaned before the blank checks, so a server that cleanHost reduces to
        // blank is refused like an empty one.
        String host = helper.cleanHost(binding.serverField.getText().toString());
        String share = helper.normalize(binding.shareField.getText().toString());
        String path = helper.cleanPath(binding.pathField.getText().toString(), false);
        if (StringsKt.isBlank(host)) {
            return refuse(showErrors, binding.serverField, R.string.form_host_missing);
        }
        if (StringsKt.isBlank(share)) {
            return refuse(showErrors, binding.shareField, R.string.form_share_missing);
        }
        if (!showErrors && !helper.isValidPath(path, true)) {
            return null;
        }
        // A blank domain becomes null, not an empty string: for example "  " trims to "" and is
        // stored as null.
        String domain = binding.domainField.getText().toString().trim();
        // Only server, login and password pass through Base64Decoder; domain, share and path go in
        // as trimmed or cleaned.
        return new BackupEndpoint(protocol, Base64Decoder.encode(host), domain.isEmpty() ? null : domain, share, path, null, null, null,
                Base64Decoder.encodeOrNull(binding.loginField.getText().toString()),
                Base64Decoder.encodeOrNull(binding.passwordField.getText().toString()), null, null);
    }

    /**
     * Always returns null so collectEndpoint can return its call directly; with showErrors it
     * focuses the field and shows a long snackbar over the edit container, tinted with the error
     * colour.
     */
    private BackupEndpoint refuse(boolean showErrors, EditText field, int message) {
        if (showErrors) {
            requestFocus(field);
            Snackbar bar = Snackbar.make(requireActivity().findViewById(R.id.edit_container), getString(message), Snackbar.LENGTH_LONG);
            bar.setBackgroundTint(requireContext().getColor(R.color.edit_error));
            bar.show();
        }
        return null;
    }

    /** Fills the server, domain, share, login and password; a null domain or share leaves its field. */
    public void fillForm(TargetCredentials credentials) {
        // Server, login and password are decoded back from Base64, mirroring collectEndpoint, and
        // are set even when the decoded value is null, unlike domain and share.
        binding.serverField.setText(Base64Decoder.decodeOrNull(credentials.server));
        if (credentials.domain != null) {
            binding.domainField.setText(credentials.domain);
        }
        if (credentials.share != null) {
            binding.shareField.setText(credentials.share);
        }
        binding.loginField.setText(Base64Decoder.decodeOrNull(credentials.login));
        binding.passwordField.setText(Base64Decoder.decodeOrNull(credentials.password));
    }

    public void requestFocus(View view) {
        // Focus is requested through FocusRequestCoroutine in the fragment's lifecycle scope
        // rather than directly.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FocusRequestCoroutine(view, null, 3), 3);
    }

    /** kind 0: the saved server picked in the autofill screen; 1: the folder picked in the explorer. */
    private void onResult(int kind, Object outcome) {
        ActivityResult result = (ActivityResult) outcome;
        Intent data = result.getData();
        // A cancelled screen or a result without data leaves the form as it is.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        if (kind == 0) {
            TargetCredentials credentials = IntentReader.readCredentials(data);
            if (credentials != null) {
                fillForm(credentials);
            }
            // Focus moves to the path even when no credentials could be read from the result.
            requestFocus(binding.pathField);
            return;
        }
        // IntentReader writes the picked folder straight into the path field.
        IntentReader.readFolder(data, binding.pathField);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the views, while the fragment and its launchers outlive
        // them.
        binding = null;
    }
}
