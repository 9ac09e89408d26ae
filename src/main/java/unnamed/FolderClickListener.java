/*
 * One listener class serves both explorer buttons, and kind picks the branch at click time. In
 * both branches the result is set before finish(), so the launching screen receives it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;

/** The folder explorer's buttons: kind 0 closes it with nothing chosen, kind 1 returns the folder shown ("FOLDER"). */
public final class FolderClickListener implements View.OnClickListener {
    public final Activity_FolderExplorer activity;
    public final int kind;

    public FolderClickListener(Activity_FolderExplorer activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            // Any kind other than 0 counts as confirming. currentFolder() is read at click time,
            // so the folder the user last navigated to is the one returned.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("FOLDER", activity.currentFolder()));
        }
        activity.finish();
    }
}
