/*
 * Updates one SftpFormFragment's UI from values passed to invoke. The fragment and kind are fixed
 * at construction, and each call casts value to the type its kind expects. The binding is read
 * fresh on each call, so calls must arrive while the fragment has a view.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function1;

import android.view.View;

import androidx.biometric.BiometricManager;

import fr.obdalin.mirror.R;
import kotlin.Unit;
import fr.obdalin.mirror.App;
import kotlin.text.StringsKt;

/**
 * Handles three signals for one SftpFormFragment, chosen by kind. Kind 0 toggles the auth
 * button, 1 shows a message dialog, and any other value fills the form from an endpoint.
 */
public final class SftpFormObserver implements Function1<Object, Object> {
    public final int kind;
    public final SftpFormFragment fragment;

    public SftpFormObserver(final SftpFormFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // Every branch returns Unit, since Function1 requires an Object result.
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        SftpFormFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // Unboxing a null value throws NullPointerException. The button shows only when
                // value is true and weak biometric authentication is available. A false value, or
                // any other canAuthenticate result, hides it with GONE so it takes no space.
                if ((Boolean) value) {
                    if (BiometricManager.from(App.instance).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
                        ScreenBinding binding = fragment.binding;
                        binding.autofillButton.setVisibility(View.VISIBLE);
                        return unit;
                    }
                }
                ScreenBinding binding = fragment.binding;
                binding.autofillButton.setVisibility(View.GONE);
                return unit;
            }
            case 1: {
                String message = (String) value;
                // Null or whitespace-only messages are ignored, so no empty dialog opens.
                if (message != null && !StringsKt.isBlank(message)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), R.style.SftpErrorDialog);
                    builder.setTitle(fragment.getString(R.string.form_connection_error_title));
                    builder.setMessage(message);
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener(1, fragment));
                    // show creates and displays the dialog in one call.
                    builder.show();
                }
                return unit;
            }
            default: {
                BackupEndpoint endpoint = (BackupEndpoint) value;
                fragment.binding.path.setText(endpoint.path);
                // The protocol comes from the fragment, not the endpoint. The endpoint path goes
                // only to the path field.
                fragment.fillForm(new TargetCredentials(fragment.protocol, endpoint.server, endpoint.domain,
                        endpoint.port, endpoint.ssl, endpoint.hostKey, endpoint.login, endpoint.password,
                        endpoint.uid, endpoint.gid, endpoint.share));
                return unit;
            }
        }
    }
}
