/*
 * Claims each down event; a mainly horizontal fling launches a StateRefresher, offset 1 or -1, in
 * the log view model's scope.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelKt;

/** Turns a horizontal fling on the log list into the next (leftwards) or previous page. */
public final class LogsGestureCallback extends GestureDetector.SimpleOnGestureListener {
    public final LogsGestureListener listener;

    public LogsGestureCallback(LogsGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // A missing start event, or a fling no faster sideways than vertically (equal speeds
        // included), is declined.
        if (start == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
            return false;
        }
        LogViewModel state = listener.activity.getViewModel();
        // An end left of the start, such as x 300 to 100, gives 1 (the next page); otherwise -1.
        int offset = end.getX() < start.getX() ? 1 : -1;
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(state), null, null, new StateRefresher(state, offset, null, 0), 3);
        return true;
    }
}
