/*
 * Touch listener for the logs activity that passes every touch event to a GestureDetector. The
 * detector is built with a LogsGestureCallback tied to this listener, and whatever it returns is
 * reported as consumed or not.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import fr.obdalin.mirror.ui.activities.Activity_Logs;

public final class LogsGestureListener implements View.OnTouchListener {
    public final Activity_Logs activity;
    public final GestureDetector gestureDetector;

    public LogsGestureListener(Activity_Logs activity, Context context) {
        this.activity = activity;
        // getClass forces a NullPointerException on a null context before the detector is built.
        context.getClass();
        this.gestureDetector = new GestureDetector(context, new LogsGestureCallback(this));
    }


    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.getClass();
        motionEvent.getClass();
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
