package unnamed;

import kotlin.jvm.functions.Function1;


import android.view.View;

import androidx.biometric.BiometricManager;

import fr.obdalin.mirror.App;
import kotlin.Unit;

/**
 * Observers of the FTP form (FtpFormFragment): kind 1 shows the autofill button while saved
 * servers exist and the device check is available, kind 0 fills the form from the stored endpoint.
 */
public final class FtpFormObserver implements Function1<Object, Object> {
    public final FtpFormFragment fragment;
    public final int kind;

    public FtpFormObserver(FtpFormFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        FtpFormBinding binding = fragment.binding;
        if (kind == 1) {
            boolean shown = (Boolean) value
                    && BiometricManager.from(App.instance).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
            binding.autofillButton.setVisibility(shown ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        }
        BackupEndpoint endpoint = (BackupEndpoint) value;
        if (endpoint != null) {
            binding.pathInput.setText(endpoint.path);
            fragment.fillForm(new TargetCredentials(fragment.protocol, endpoint.server, endpoint.domain, endpoint.port, endpoint.ssl,
                    endpoint.hostKey, endpoint.login, endpoint.password, endpoint.uid, endpoint.gid, endpoint.share));
        }
        return Unit.INSTANCE;
    }
}
