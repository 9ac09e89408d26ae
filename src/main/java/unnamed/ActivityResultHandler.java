package unnamed;

import android.content.Intent;
import android.os.Build;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;

/**
 * Fills the connection form from an activity result; kind 0 handles a credentials result, any
 * other kind a folder result.
 */
public final class ActivityResultHandler implements ResultListener {
    public final int kind;
    public final ConnectionActivity owner;

    public ActivityResultHandler(ConnectionActivity connectionActivity, int i) {
        this.kind = i;
        this.owner = connectionActivity;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.kind;
        ConnectionActivity activity = this.owner;
        ActivityOutcome result = new ActivityOutcome((ActivityResult) obj);
        switch (i) {
            case 0:
                // Only RESULT_OK (-1) is handled; any other code leaves the form untouched.
                if (result.resultCode == -1) {
                    Intent intent = result.data;
                    if (intent != null) {
                        // On API 33 and later, reading goes through IntentReader. Older versions
                        // read the "CREDENTIALS" extra and drop anything that is not
                        // TargetCredentials.
                        if (Build.VERSION.SDK_INT >= 33) {
                            obj = IntentReader.readCredentials(intent);
                        } else {
                            obj = intent.getSerializableExtra("CREDENTIALS");
                            if (!(obj instanceof TargetCredentials)) {
                                obj = null;
                            }
                        }
                        TargetCredentials targetCredentials = (TargetCredentials) obj;
                        if (targetCredentials != null) {
                            String server = targetCredentials.server;
                            // Server, uid and gid arrive Base64-encoded; a null value gives
                            // setText(null), which clears the field.
                            String decodedServer = server != null ? Base64Decoder.decode(server) : null;
                            SettingsFormViews settingsFormViews = activity.binding;
                            ((EditText) settingsFormViews.serverField).setText(decodedServer);
                            String share = targetCredentials.share;
                            // A null share leaves the current text in place, unlike the encoded
                            // fields.
                            if (share != null) {
                                SettingsFormViews settingsFormViews2 = activity.binding;
                                ((EditText) settingsFormViews2.shareField).setText(share);
                            }
                            String uid = targetCredentials.uid;
                            String decodedUid = uid != null ? Base64Decoder.decode(uid) : null;
                            SettingsFormViews settingsFormViews3 = activity.binding;
                            ((EditText) settingsFormViews3.uidField).setText(decodedUid);
                            String gid = targetCredentials.gid;
                            String decodedGid = gid != null ? Base64Decoder.decode(gid) : null;
                            SettingsFormViews settingsFormViews4 = activity.binding;
                            ((EditText) settingsFormViews4.gidField).setText(decodedGid);
                        }
                    }
                    // Runs on every OK result, even one with no data or no credentials.
                    SettingsFormViews settingsFormViews5 = activity.binding;
                    activity.refreshField((EditText) settingsFormViews5.folderField);
                    return;
                }
                return;
            default:
                if (result.resultCode == -1) {
                    Intent intent2 = result.data;
                    // A missing intent or missing "FOLDER" extra leaves the field unchanged.
                    String stringExtra = intent2 != null ? intent2.getStringExtra("FOLDER") : null;
                    if (stringExtra != null) {
                        SettingsFormViews settingsFormViews6 = activity.binding;
                        ((EditText) settingsFormViews6.folderField).setText(stringExtra);
                        SettingsFormViews settingsFormViews7 = activity.binding;
                        EditText editText = (EditText) settingsFormViews7.folderField;
                        SettingsFormViews settingsFormViews8 = activity.binding;
                        // Moves the cursor to the end of the inserted path.
                        editText.setSelection(((EditText) settingsFormViews8.folderField).getText().length());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
