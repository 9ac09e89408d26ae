package unnamed;

import androidx.biometric.BiometricManager;
import kotlin.jvm.functions.Function1;

import android.view.View;

import fr.obdalin.mirror.App;
import kotlin.Unit;

/**
 * Variant 0 shows or hides the autofill button by the flag and secure authentication; any other variant shows
 * an endpoint and submits its credentials.
 */
public final class SmbFormObserver implements Function1<Object, Object> {
  public final int variant;
  public final SmbFormFragment screen;

  public SmbFormObserver(SmbFormFragment screen, int variant) {
    this.variant = variant;
    this.screen = screen;
  }

  @Override
  public final Object invoke(Object value) {
    int notShown = 1;
    switch (this.variant) {
      case 0:
        boolean canUseSecureAuth = ((Boolean) value).booleanValue();
        if (canUseSecureAuth) {
          // The button is shown only when the flag is true and canAuthenticate returns 0; any other
          // result sets it to GONE.
          if (BiometricManager.from(App.instance).canAuthenticate() == 0) {
            notShown = 0;
          }
        }
        this.screen.binding.autofillButton.setVisibility(notShown == 0 ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
      default:
        BackupEndpoint backupEndpoint = (BackupEndpoint) value;
        this.screen.binding.pathField.setText(backupEndpoint.path);
        SmbFormFragment connectionScreen = this.screen;
        // The protocol comes from the screen, not from the endpoint.
        connectionScreen.fillForm(new TargetCredentials(connectionScreen.protocol, backupEndpoint.server, backupEndpoint.domain, backupEndpoint.port, backupEndpoint.ssl, backupEndpoint.hostKey, backupEndpoint.login, backupEndpoint.password, backupEndpoint.uid, backupEndpoint.gid, backupEndpoint.share));
        return Unit.INSTANCE;
    }
  }
}
