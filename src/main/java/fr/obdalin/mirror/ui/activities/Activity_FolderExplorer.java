package fr.obdalin.mirror.ui.activities;

import unnamed.FolderExplorerModel;
import unnamed.RequestKey;
import unnamed.ScreenBinding;

/** The remote and local folder explorer (bare declaration: the members its callers use). */
public class Activity_FolderExplorer extends RequestKey {
    public ScreenBinding binding;
    public FolderExplorerModel viewModel;

    public FolderExplorerModel viewModel() {
        return viewModel;
    }

    public void showError(String message) {
        throw new UnsupportedOperationException("folder explorer: a later issue");
    }

    public void onLoaded(Object result) {
        throw new UnsupportedOperationException("folder explorer: a later issue");
    }
}
