package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** The Wi-Fi warning's OK button (kind 0): opens the system's Wi-Fi settings. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Context context) {
        this.kind = kind;
        this.target = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Context) target).startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
