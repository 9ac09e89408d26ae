package unnamed;

import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;

/** Bare declaration: the folder explorer's buttons (kind 0 and 1); the screen's owner gives it its behaviour. */
public final class FolderClickListener implements View.OnClickListener {
    public final Activity_FolderExplorer activity;
    public final int kind;

    public FolderClickListener(Activity_FolderExplorer activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
