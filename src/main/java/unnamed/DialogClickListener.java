package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The Wi-Fi warning's OK button (kind 0, target a Context): opens the system's Wi-Fi settings. The
 * connection form's error dialog OK button (kind 1, target the form's fragment): only closes the
 * dialog, which the button does by itself.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            return;
        }
        ((Context) target).startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
