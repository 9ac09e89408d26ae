package fr.obdalin.mirror.ui.activities;

import unnamed.LogSyncState;
import unnamed.RequestKey;
import unnamed.ScreenBinding;

/** The log viewer (bare declaration: the members its callers use). */
public class Activity_Logs extends RequestKey {
    public static final int STATIC_ID = 0;
    public static final int initMarker = 0;
    public ScreenBinding binding;
    public LogSyncState viewModel;

    public LogSyncState getViewModel() {
        return viewModel;
    }
}
