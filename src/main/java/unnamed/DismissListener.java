package unnamed;

import android.content.DialogInterface;

/** A dialog button that closes its dialog (kind 1: the delete dialog's cancel, kind 2: the Wi-Fi warning's). */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
