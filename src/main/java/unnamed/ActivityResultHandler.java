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
    public final NfsFormFragment owner;

    public ActivityResultHandler(NfsFormFragment connectionActivity, int i) {
        this.kind = i;
        this.owner = connectionActivity;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.kind;
        NfsFormFragment activity = this.owner;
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
                            FragmentConnectionBinding settingsFormViews = activity._binding;
                            ((EditText) settingsFormViews.editTextHost).setText(decodedServer);
                            String share = targetCredentials.share;
                            // A null share leaves the current text in place, unlike the encoded
                            // fields.
                            if (share != null) {
                                FragmentConnectionBinding settingsFormViews2 = activity._binding;
                                ((EditText) settingsFormViews2.editTextPort).setText(share);
                            }
                            String uid = targetCredentials.uid;
                            String decodedUid = uid != null ? Base64Decoder.decode(uid) : null;
                            FragmentConnectionBinding settingsFormViews3 = activity._binding;
                            ((EditText) settingsFormViews3.editTextUser).setText(decodedUid);
                            String gid = targetCredentials.gid;
                            String decodedGid = gid != null ? Base64Decoder.decode(gid) : null;
                            FragmentConnectionBinding settingsFormViews4 = activity._binding;
                            ((EditText) settingsFormViews4.passwordEditText).setText(decodedGid);
                        }
                    }
                    // Runs on every OK result, even one with no data or no credentials.
                    FragmentConnectionBinding settingsFormViews5 = activity._binding;
                    activity.requestFocus((EditText) settingsFormViews5.editTextRemoteDir);
                    return;
                }
                return;
            default:
                if (result.resultCode == -1) {
                    Intent intent2 = result.data;
                    // A missing intent or missing "FOLDER" extra leaves the field unchanged.
                    String stringExtra = intent2 != null ? intent2.getStringExtra("FOLDER") : null;
                    if (stringExtra != null) {
                        FragmentConnectionBinding settingsFormViews6 = activity._binding;
                        ((EditText) settingsFormViews6.editTextRemoteDir).setText(stringExtra);
                        FragmentConnectionBinding settingsFormViews7 = activity._binding;
                        EditText editText = (EditText) settingsFormViews7.editTextRemoteDir;
                        FragmentConnectionBinding settingsFormViews8 = activity._binding;
                        // Moves the cursor to the end of the inserted path.
                        editText.setSelection(((EditText) settingsFormViews8.editTextRemoteDir).getText().length());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
