package unnamed;

import android.content.Intent;
import android.os.Build;
import android.widget.EditText;

/**
 * The extras the server forms read back: the autofill result's "CREDENTIALS" (typed read from API 33 on)
 * and the folder explorer's "FOLDER".
 */
public final class IntentReader {
    private IntentReader() {
    }

    public static TargetCredentials readCredentials(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return intent.getSerializableExtra("CREDENTIALS", TargetCredentials.class);
        }
        Object extra = intent.getSerializableExtra("CREDENTIALS");
        return extra instanceof TargetCredentials ? (TargetCredentials) extra : null;
    }

    /** Puts the "FOLDER" extra of data, when it has one, into path and moves the cursor to its end. */
    public static void readFolder(Intent data, EditText path) {
        String folder = data != null ? data.getStringExtra("FOLDER") : null;
        if (folder != null) {
            path.setText(folder);
            path.setSelection(path.getText().length());
        }
    }
}
