package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import fr.obdalin.mirror.R;
import kotlin.Unit;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.obdalin.mirror.ui.activities.Activity_Logs;
import kotlin.jvm.internal.Intrinsics;

/**
 * One observer body serves three observed values, chosen by kind. Kind 0 is a message text, kind 1
 * is a visibility flag, and any other kind is a load state.
 */
public final class ActivityLogsObserver implements Transformer {
    public final int kind;
    public final Activity_Logs logs;

    public ActivityLogsObserver(Activity_Logs activity_Logs, int i) {
        this.kind = i;
        this.logs = activity_Logs;
    }

    /**
     * Every branch returns Unit. An unset binding throws through throwUninitializedPropertyAccessException, so the
     * update is never silently skipped.
     */
    @Override
    public final Object transform(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        String str;
        int i2 = 0;
        Activity_Logs activity_Logs = this.logs;
        switch (i) {
            case 0:
                String str2 = (String) obj;
                ScreenBinding screenBinding = activity_Logs.binding;
                if (screenBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = (TextView) screenBinding.fifth;
                // A null or empty message sets GONE (8), so the view takes no layout space.
                // Otherwise the text is shown with VISIBLE (0).
                if (str2 == null || str2.length() == 0) {
                    textView.setVisibility(8);
                } else {
                    textView.setText(str2);
                    textView.setVisibility(0);
                }
                return unit;
            case 1:
                Boolean shown = (Boolean) obj;
                ScreenBinding screenBinding2 = activity_Logs.binding;
                if (screenBinding2 != null) {
                    TextView textView2 = (TextView) screenBinding2.third;
                    // 4 is INVISIBLE, so a false flag hides the text but keeps its space. A true
                    // flag leaves i2 at 0, which is VISIBLE.
                    if (!shown.booleanValue()) {
                        i2 = 4;
                    }
                    textView2.setVisibility(i2);
                    return unit;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                LoadState loadState = (LoadState) obj;
                int i3 = Activity_Logs.initMarker;
                // A null state and status 0 take the same path: they post a string resource to the
                // view model's status message and hide the seventh layout. Only the resource
                // differs.
                if (loadState == null) {
                    str = activity_Logs.getString(R.string.logs_missing);
                    str.getClass();
                    MutableLiveData liveData = (MutableLiveData) activity_Logs.getViewModel().statusMessage.getValue();
                    liveData.getClass();
                    liveData.setValue(str);
                    ScreenBinding screenBinding3 = activity_Logs.binding;
                    if (screenBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((RelativeLayout) screenBinding3.seventh).setVisibility(8);
                } else {
                    i = loadState.status;
                    // Any status other than 0 or 1 starts two coroutines on the activity's
                    // lifecycle scope. Both get the same load state.
                    if (i != 0) {
                        if (i != 1) {
                            // i2 is still 0 here, because only the kind-1 branch changes it. So
                            // the two jobs are kinds 0 and 1.
                            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity_Logs), null, null, new LogsLoadCoroutine(activity_Logs, loadState, null, i2), 3);
                            int i4 = 1;
                            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity_Logs), null, null, new LogsLoadCoroutine(activity_Logs, loadState, null, i4), 3);
                        } else {
                            ScreenBinding screenBinding4 = activity_Logs.binding;
                            if (screenBinding4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((RelativeLayout) screenBinding4.seventh).setVisibility(8);
                        }
                    } else {
                        str = activity_Logs.getString(R.string.logs_empty);
                        str.getClass();
                        MutableLiveData liveData2 = (MutableLiveData) activity_Logs.getViewModel().statusMessage.getValue();
                        liveData2.getClass();
                        liveData2.setValue(str);
                        ScreenBinding screenBinding5 = activity_Logs.binding;
                        if (screenBinding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((RelativeLayout) screenBinding5.seventh).setVisibility(8);
                    }
                }
                return unit;
        }
    }
}
