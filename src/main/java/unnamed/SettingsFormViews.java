package unnamed;

import android.widget.Spinner;

/** The task editor's settings form views that its code reads (bare: nothing in the app hosts the form). */
public final class SettingsFormViews {
    public Spinner autobackupSpinner;
}
