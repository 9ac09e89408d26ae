package unnamed;

import kotlin.Unit;
import android.widget.EditText;
import android.widget.ImageButton;

import fr.obdalin.mirror.App;

/**
 * Kind 0 shows or hides a button from a flag. Any other kind fills the connection form from a
 * BackupEndpoint.
 */
public final class FormFieldsObserver implements Transformer {
    public final int kind;
    public final NfsFormFragment owner;

    public FormFieldsObserver(NfsFormFragment connectionActivity, int i) {
        this.kind = i;
        this.owner = connectionActivity;
    }

    @Override
    public final Object transform(Object obj) {
        Unit unit;
        int i = this.kind;
        if (i == 0) {
            unit = Unit.INSTANCE;
            FragmentConnectionBinding screenBinding;
            // A false flag hides the button (GONE) without querying authentication.
            if (!((Boolean) obj).booleanValue()) {
                screenBinding = this.owner._binding;
                // getClass() on binding throws NullPointerException if binding is unset.
                screenBinding.getClass();
                ((ImageButton) screenBinding.acceptButton).setVisibility(8);
                return unit;
            }
            App app = App.instance;
            // The button shows only when the flag is true and canAuthenticate() returns 0. Any
            // nonzero result hides it.
            if (SecureAuthHelper.create(App.instance).canAuthenticate() != 0) {
                screenBinding = this.owner._binding;
                screenBinding.getClass();
                ((ImageButton) screenBinding.acceptButton).setVisibility(8);
                return unit;
            } else {
                screenBinding = this.owner._binding;
                screenBinding.getClass();
                ((ImageButton) screenBinding.acceptButton).setVisibility(0);
                return unit;
            }
        } else {
            BackupEndpoint backupEndpoint = (BackupEndpoint) obj;
            unit = Unit.INSTANCE;
            FragmentConnectionBinding screenBinding2 = this.owner._binding;
            screenBinding2.getClass();
            ((EditText) screenBinding2.editTextRemoteDir).setText(backupEndpoint.path);
            String str2 = backupEndpoint.server;
            String str3 = backupEndpoint.uid;
            String str4 = backupEndpoint.gid;
            String port = backupEndpoint.share;
            FragmentConnectionBinding screenBinding4;
            // Host, username and password arrive Base64-encoded and are decoded here. A null value
            // sets empty text, clearing the field.
            String decode = str2 != null ? Base64Decoder.decode(str2) : null;
            screenBinding4 = this.owner._binding;
            screenBinding4.getClass();
            ((EditText) screenBinding4.editTextHost).setText(decode);
            // The port is written only when present, so a null port leaves whatever the field
            // already held.
            if (port != null) {
                FragmentConnectionBinding screenBinding3 = this.owner._binding;
                screenBinding3.getClass();
                ((EditText) screenBinding3.editTextPort).setText(port);
            }
            String str = str3 != null ? Base64Decoder.decode(str3) : null;
            screenBinding4 = this.owner._binding;
            screenBinding4.getClass();
            ((EditText) screenBinding4.editTextUser).setText(str);
            String decode2 = str4 != null ? Base64Decoder.decode(str4) : null;
            screenBinding4 = this.owner._binding;
            screenBinding4.getClass();
            ((EditText) screenBinding4.passwordEditText).setText(decode2);
            return unit;
        }
    }
}
