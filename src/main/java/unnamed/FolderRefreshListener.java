package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.obdalin.mirror.ui.activities.Activity_FolderExplorer;

/** The folder explorer's pull to refresh: the folder shown is listed again. */
public final class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Activity_FolderExplorer activity;

    public FolderRefreshListener(Activity_FolderExplorer activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
