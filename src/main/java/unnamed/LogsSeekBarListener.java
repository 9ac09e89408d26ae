/*
 * Connects the log screen's seek bar to paging. While the user drags, each change launches a
 * coroutine in the activity's lifecycle scope with the progress and maximum. On release, the view
 * model's scope runs a refresh for the final progress.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import android.widget.SeekBar;

import fr.obdalin.mirror.ui.activities.Activity_Logs;

public final class LogsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Activity_Logs activity;

    public LogsSeekBarListener(Activity_Logs activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is ignored, so only user drags start the indicator coroutine.
        if (fromUser) {
            LoadState loadState = new LoadState(progress, seekBar.getMax());
            Activity_Logs activity = this.activity;
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new LogsPageIndicatorCoroutine(activity, loadState, null, 1), 3);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        LogViewModel state = this.activity.getViewModel();
        int progress = seekBar.getProgress();
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(state), null, null, new StateRefresher(state, progress, null, 1), 3);
    }
}
