package unnamed;

import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Logs;

/** Bare declaration: the logs screen's buttons (kind 0 and 1); the screen's owner gives it its behaviour. */
public final class LogsClickListener implements View.OnClickListener {
    public final Activity_Logs activity;
    public final int kind;

    public LogsClickListener(Activity_Logs activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
