/*
 * On a dialog click, turns the DESTINATION_PATH_MOVE preference off and shows the formatted path
 * in the fragment's path input.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

public final class ClearPathDialogListener implements DialogInterface.OnClickListener {
    public final LocalFormFragment fragment;
    public final String path;
    public final PreferenceHelper preferenceSource;

    public ClearPathDialogListener(PreferenceHelper preferenceSource, LocalFormFragment fragment, String path) {
        this.preferenceSource = preferenceSource;
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = this.preferenceSource.getPreferences().edit();
        editor.putBoolean("DESTINATION_PATH_MOVE", false);
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // the click does not block.
        editor.apply();
        TextView pathInput = this.fragment.binding.pathInput;
        this.fragment.helperLazy.getValue();
        pathInput.setText(Helper.formatPath(this.path));
    }
}
