/*
 * Applies an observed value to the Activity_Logs screen, with kind choosing both the expected
 * value type and the views it touches. Kind 0 takes a String for the message text and kind 1 a
 * Boolean for the loading text. Every other kind takes a LoadState, which either posts a status
 * string to the view model and hides the pager, hides the pager alone, or launches two
 * LogsPageIndicatorCoroutine jobs on the activity's lifecycle scope. Each path reads
 * activity.binding at the moment of the call, so a call that reaches the views throws if the
 * activity has not set its binding yet.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import fr.obdalin.mirror.R;
import kotlin.Unit;
import android.view.View;
import android.widget.TextView;

import fr.obdalin.mirror.ui.activities.Activity_Logs;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityLogsObserver implements Function1<Object, Object> {
    /**
     * Picks the branch in invoke. Only 0 and 1 have their own branches; any other value, negatives
     * included, takes the LoadState branch.
     */
    public final int kind;
    /**
     * The observer holds this activity, and binding, getString and getViewModel are all read from
     * it when invoke runs, not when the observer is built.
     */
    public final Activity_Logs activity;

    public ActivityLogsObserver(Activity_Logs activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Every branch returns Unit. An unset binding throws through throwUninitializedPropertyAccessException, so the
     * update is never silently skipped.
     */
    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        String message;
        // Starts at VISIBLE so kind 1 only has to overwrite it for a false flag; the other
        // branches set their visibilities directly.
        int visibility = View.VISIBLE;
        Activity_Logs activity = this.activity;
        switch (this.kind) {
            case 0:
                // The cast accepts null, and a null string is treated below exactly like an empty
                // one.
                String text = (String) value;
                ScreenBinding messageBinding = activity.binding;
                if (messageBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    // Never reached, because the helper always throws; the statement only lets
                    // Java see that the branch ends here.
                    throw null;
                }
                TextView messageView = (TextView) messageBinding.messageView;
                // GONE removes the view from layout, so an empty message frees its space, whereas
                // kind 1 uses INVISIBLE and keeps it.
                if (text == null || text.length() == 0) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setText(text);
                    messageView.setVisibility(View.VISIBLE);
                }
                return unit;
            case 1:
                // Unboxed below without a null check, so this branch expects a non-null Boolean.
                Boolean shown = (Boolean) value;
                ScreenBinding flagBinding = activity.binding;
                if (flagBinding != null) {
                    TextView flagView = (TextView) flagBinding.loadingView;
                    // 4 is INVISIBLE, so a false flag hides the text but keeps its space. A true
                    // flag leaves visibility at 0, which is VISIBLE.
                    if (!shown.booleanValue()) {
                        visibility = View.INVISIBLE;
                    }
                    flagView.setVisibility(visibility);
                    return unit;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                LoadState loadState = (LoadState) value;
                // A null state and page count 0 take the same path: they post a string resource to the
                // view model's status message and hide the pager. Only the resource
                // differs.
                if (loadState == null) {
                    message = activity.getString(R.string.logs_missing);
                    // getClass() here and on the live data below acts as a null check: a null
                    // value throws NullPointerException before setValue runs.
                    message.getClass();
                    // MutableLiveData.setValue must be called on the main thread, so this path has
                    // to run there.
                    MutableLiveData liveData = (MutableLiveData) activity.getViewModel().statusMessage.getValue();
                    liveData.getClass();
                    liveData.setValue(message);
                    ScreenBinding stateBinding = activity.binding;
                    if (stateBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    stateBinding.pagerView.setVisibility(View.GONE);
                } else {
                    // Worked cases: pageCount 3 launches both jobs and leaves the pager's
                    // visibility as it was; pageCount 1 hides the pager but posts no message; a
                    // negative count also lands in the launch branch.
                    int pageCount = loadState.pageCount;
                    // Any page count other than 0 or 1 starts two coroutines on the activity's
                    // lifecycle scope. Both get the same load state.
                    if (pageCount != 0) {
                        if (pageCount != 1) {
                            // The two jobs are kinds 0 and 1.
                            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new LogsPageIndicatorCoroutine(activity, loadState, null, 0), 3);
                            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new LogsPageIndicatorCoroutine(activity, loadState, null, 1), 3);
                        } else {
                            ScreenBinding stateBinding = activity.binding;
                            if (stateBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            stateBinding.pagerView.setVisibility(View.GONE);
                        }
                    } else {
                        message = activity.getString(R.string.logs_empty);
                        message.getClass();
                        MutableLiveData liveData = (MutableLiveData) activity.getViewModel().statusMessage.getValue();
                        liveData.getClass();
                        liveData.setValue(message);
                        ScreenBinding stateBinding = activity.binding;
                        if (stateBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        stateBinding.pagerView.setVisibility(View.GONE);
                    }
                }
                // Reached after every LoadState branch, including the launch path, which returns
                // without waiting for its jobs.
                return unit;
        }
    }
}
