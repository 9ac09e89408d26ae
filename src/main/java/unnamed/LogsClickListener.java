package unnamed;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import fr.obdalin.mirror.ui.activities.Activity_Logs;

/** The logs screen's buttons: kind 0 (secondButton) shows the next, older run, kind 1 (firstButton) the previous one. */
public final class LogsClickListener implements View.OnClickListener {
    public final Activity_Logs activity;
    public final int kind;

    public LogsClickListener(Activity_Logs activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LogViewModel state = activity.getViewModel();
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(state), null, null, new StateRefresher(state, kind == 0 ? 1 : -1, null, 0), 3);
    }
}
