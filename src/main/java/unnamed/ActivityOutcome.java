package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/** AndroidX's ActivityResult, with its code and data as the result handlers read them. */
public final class ActivityOutcome {
    public final int resultCode;
    public final Intent data;

    public ActivityOutcome(ActivityResult result) {
        this.resultCode = result.getResultCode();
        this.data = result.getData();
    }
}
