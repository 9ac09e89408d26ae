package fr.obdalin.mirror.ui.activities;

import unnamed.RequestKey;
import unnamed.ScreenBinding;

/** The remote and local folder explorer (bare declaration: the members its callers use). */
public class Activity_FolderExplorer extends RequestKey {
    public ScreenBinding binding;
}
