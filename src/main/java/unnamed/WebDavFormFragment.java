/*
 * The editor's WebDAV form, which turns a stored endpoint into field text and field text back into
 * an endpoint. onCreateView inflates the layout into a binding that lives until onDestroyView.
 * onViewCreated reads the PROTOCOL and TAB arguments, picks the source or destination side of the
 * shared view model, and wires the autofill and browse buttons. It then watches that side's
 * saved-server flag and endpoint. buildEndpoint reads the fields back, and the two activity-result
 * launchers feed onResult, which refills the credentials or the path.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import com.google.android.material.snackbar.Snackbar;
import java.util.Locale;

import fr.obdalin.mirror.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

/**
 * The WebDAV form of the editor: server, port, path, login, password and HTTPS (the ssl flag the
 * WebDAV target reads for https). Server, login and password are stored Base64-encoded; a blank
 * port is stored as null, so the scheme's own port applies.
 */
public final class WebDavFormFragment extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView, so every method that touches a field
     * must run in that window.
     */
    public ServerBinding binding;
    /**
     * Stays "WDAV" unless the PROTOCOL argument is present. It goes into built endpoints, filled
     * credentials and the saved-server check.
     */
    public String protocol = "WDAV";
    public final Helper helper = new Helper();
    public final ViewModelLazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EditorViewModel.class), new ProviderSupplier(this, 0), new ProviderSupplier(this, 2),
            new ProviderSupplier(this, 1));
    /**
     * Both launchers are created as fields, because registration has to happen before the fragment
     * is created. Their results reach onResult as kind 0 or 1.
     */
    public final ActivityResultLauncher autofillLauncher = registerForActivityResult(new ResultContract(2), result -> onResult(0, result));
    public final ActivityResultLauncher folderLauncher = registerForActivityResult(new ResultContract(2), result -> onResult(1, result));

    public EditorViewModel getViewModel() {
        return (EditorViewModel) viewModelLazy.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new ServerBinding(inflater.inflate(R.layout.fragment_webdav, container, false));
        return binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String requested = requireArguments().getString("PROTOCOL");
        if (requested != null) {
            protocol = requested;
        }
        // True when the TAB argument equals the view model's source tab. It selects the source or
        // destination LiveData for every call below.
        boolean isSource = Intrinsics.areEqual(requireArguments().getString("TAB"), getViewModel().getSourceTab());
        binding.autofillButton.setOnClickListener(new ServerButtonListener(this, 0));
        binding.browseButton.setOnClickListener(new ServerButtonListener(this, 1));
        // The autofill button shows while saved servers exist and the device check is available.
        (isSource ? getViewModel().getSourceHasSavedServers() : getViewModel().getDestinationHasSavedServers()).observe(getViewLifecycleOwner(), value -> {
            // canAuthenticate is called without arguments, and only BIOMETRIC_SUCCESS counts; a
            // null or false value hides the button.
            boolean shown = Boolean.TRUE.equals(value) && BiometricManager.from(requireContext()).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
            binding.autofillButton.setVisibility(shown ? View.VISIBLE : View.GONE);
        });
        getViewModel().checkSavedServers(protocol, isSource);
        // Only on a first creation: after recreation the restored field text is kept, not
        // overwritten by the observed endpoint.
        if (savedInstanceState == null) {
            (isSource ? getViewModel().getSourceEndpoint() : getViewModel().getDestinationEndpoint()).observe(getViewLifecycleOwner(), value -> {
                BackupEndpoint endpoint = (BackupEndpoint) value;
                binding.pathInput.setText(endpoint.path);
                // Of these, fillForm uses only server, port, login, password and ssl.
                fillForm(new TargetCredentials(protocol, endpoint.server, endpoint.domain, endpoint.port, endpoint.ssl, endpoint.hostKey,
                        endpoint.login, endpoint.password, endpoint.uid, endpoint.gid, endpoint.share));
            });
        }
    }

    /**
     * The form's endpoint, or null while the server is blank (with showErrors, the field is focused
     * and a bar says so) or, without showErrors, while the path is not valid.
     */
    public BackupEndpoint buildEndpoint(boolean showErrors) {
        String host = helper.cleanHost(binding.serverInput.getText().toString());
        String path = helper.cleanPath(binding.pathInput.getText().toString(), false);
        // The host is checked after cleaning, so input that cleans down to blank also counts as
        // missing.
        if (StringsKt.isBlank(host)) {
            if (showErrors) {
                requestFocus(binding.serverInput);
                Snackbar bar = Snackbar.make(requireActivity().findViewById(R.id.edit_container), getString(R.string.form_host_missing), Snackbar.LENGTH_LONG);
                bar.setBackgroundTint(requireContext().getColor(R.color.edit_error));
                bar.show();
            }
            return null;
        }
        // With showErrors an invalid path is not rejected here; only the blank-host check applies.
        if (!showErrors && !helper.isValidPath(path, true)) {
            return null;
        }
        // A port of "" or "80a" gives null from toIntOrNull, and " 8443 " gives 8443. Domain, host
        // key, uid, gid and share are always null here.
        return new BackupEndpoint(protocol, Base64Decoder.encode(host), null, null, path,
                kotlin.text.StringsKt.toIntOrNull(binding.portInput.getText().toString().trim()), binding.sslBox.isChecked(), null,
                Base64Decoder.encodeOrNull(binding.loginInput.getText().toString()),
                Base64Decoder.encodeOrNull(binding.passwordInput.getText().toString()), null, null);
    }

    /** Fills server, login and password; a null port or ssl leaves its field as it is. */
    public void fillForm(TargetCredentials credentials) {
        binding.serverInput.setText(Base64Decoder.decodeOrNull(credentials.server));
        if (credentials.port != null) {
            // Formatted with the default locale, so the digits follow that locale.
            binding.portInput.setText(String.format(Locale.getDefault(), "%d", credentials.port));
        }
        binding.loginInput.setText(Base64Decoder.decodeOrNull(credentials.login));
        binding.passwordInput.setText(Base64Decoder.decodeOrNull(credentials.password));
        if (credentials.ssl != null) {
            binding.sslBox.setChecked(credentials.ssl);
            // Jumps the checkbox drawable to its new state without the check animation.
            binding.sslBox.jumpDrawablesToCurrentState();
        }
    }

    public void requestFocus(View view) {
        // The focus request runs in a coroutine on the fragment's lifecycle scope rather than at
        // once.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FocusRequestCoroutine(view, null, 4), 3);
    }

    /** kind 0: the saved server picked in the autofill screen; 1: the folder picked in the explorer. */
    private void onResult(int kind, Object outcome) {
        ActivityResult result = (ActivityResult) outcome;
        Intent data = result.getData();
        // A cancelled result or one without an Intent leaves the form untouched.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        if (kind == 0) {
            TargetCredentials credentials = IntentReader.readCredentials(data);
            if (credentials != null) {
                fillForm(credentials);
            }
            // The path field gets focus even when no credentials could be read.
            requestFocus(binding.pathInput);
            return;
        }
        // Kind 1: the folder picked in the explorer is written into the path field.
        IntentReader.readFolder(data, binding.pathInput);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here to stop it holding
        // destroyed views.
        binding = null;
    }
}
