package unnamed;

import android.widget.Spinner;

/** The task editor's settings form views that its code reads (bare: the form is a later job). */
public final class SettingsFormViews {
    public Spinner devicePrice;
}
