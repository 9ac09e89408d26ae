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
    public final ConnectionActivity owner;

    public FormFieldsObserver(ConnectionActivity connectionActivity, int i) {
        this.kind = i;
        this.owner = connectionActivity;
    }

    @Override
    public final Object transform(Object obj) {
        Unit unit;
        int i = this.kind;
        if (i == 0) {
            unit = Unit.INSTANCE;
            ScreenBinding screenBinding;
            // A false flag hides the button (GONE) without querying authentication.
            if (!((Boolean) obj).booleanValue()) {
                screenBinding = this.owner.binding;
                // getClass() on binding throws NullPointerException if binding is unset.
                screenBinding.getClass();
                ((ImageButton) screenBinding.first).setVisibility(8);
                return unit;
            }
            App app = App.instance;
            // The button shows only when the flag is true and canAuthenticate() returns 0. Any
            // nonzero result hides it.
            if (SecureAuthHelper.create(ContextUtil.appContext()).canAuthenticate() != 0) {
                screenBinding = this.owner.binding;
                screenBinding.getClass();
                ((ImageButton) screenBinding.first).setVisibility(8);
                return unit;
            } else {
                screenBinding = this.owner.binding;
                screenBinding.getClass();
                ((ImageButton) screenBinding.first).setVisibility(0);
                return unit;
            }
        } else {
            BackupEndpoint backupEndpoint = (BackupEndpoint) obj;
            unit = Unit.INSTANCE;
            ScreenBinding screenBinding2 = this.owner.binding;
            screenBinding2.getClass();
            ((EditText) screenBinding2.fourth).setText(backupEndpoint.name);
            String str2 = backupEndpoint.encodedHost;
            String str3 = backupEndpoint.encodedUsername;
            String str4 = backupEndpoint.encodedPassword;
            String port = backupEndpoint.port;
            ScreenBinding screenBinding4;
            // Host, username and password arrive Base64-encoded and are decoded here. A null value
            // sets empty text, clearing the field.
            String decode = str2 != null ? Base64Decoder.decode(str2) : null;
            screenBinding4 = this.owner.binding;
            screenBinding4.getClass();
            ((EditText) screenBinding4.seventh).setText(decode);
            // The port is written only when present, so a null port leaves whatever the field
            // already held.
            if (port != null) {
                ScreenBinding screenBinding3 = this.owner.binding;
                screenBinding3.getClass();
                ((EditText) screenBinding3.third).setText(port);
            }
            String str = str3 != null ? Base64Decoder.decode(str3) : null;
            screenBinding4 = this.owner.binding;
            screenBinding4.getClass();
            ((EditText) screenBinding4.fifth).setText(str);
            String decode2 = str4 != null ? Base64Decoder.decode(str4) : null;
            screenBinding4 = this.owner.binding;
            screenBinding4.getClass();
            ((EditText) screenBinding4.sixth).setText(decode2);
            return unit;
        }
    }
}
