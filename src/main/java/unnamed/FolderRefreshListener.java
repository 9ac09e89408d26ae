package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;

/** Bare declaration: the folder explorer's pull to refresh; the screen's owner gives it its behaviour. */
public final class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Activity_FolderExplorer activity;

    public FolderRefreshListener(Activity_FolderExplorer activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }
}
