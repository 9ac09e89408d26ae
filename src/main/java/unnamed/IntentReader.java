package unnamed;

import android.content.Intent;
import android.os.Build;

/** The "CREDENTIALS" extra of an autofill result: typed read (API 33 on) of a Serializable extra. */
public final class IntentReader {
    private IntentReader() {
    }

    public static TargetCredentials readCredentials(Intent intent) {
        if (Build.VERSION.SDK_INT >= 33) {
            return intent.getSerializableExtra("CREDENTIALS", TargetCredentials.class);
        }
        Object extra = intent.getSerializableExtra("CREDENTIALS");
        return extra instanceof TargetCredentials ? (TargetCredentials) extra : null;
    }
}
