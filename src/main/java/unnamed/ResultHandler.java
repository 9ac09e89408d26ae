package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * The results the SFTP form (SftpFormFragment) asked for: kind 0 the saved server picked in the
 * autofill screen ("CREDENTIALS"), any other kind the folder picked in the explorer ("FOLDER").
 * Only RESULT_OK is handled.
 */
public final class ResultHandler implements ActivityResultCallback<Object> {
    public final SftpFormFragment fragment;
    public final int kind;

    public ResultHandler(SftpFormFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object outcome) {
        ActivityResult result = (ActivityResult) outcome;
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        EditText path = fragment.binding.path;
        if (kind == 0) {
            TargetCredentials credentials = data == null ? null : IntentReader.readCredentials(data);
            if (credentials != null) {
                fragment.fillForm(credentials);
            }
            fragment.requestFocus(path);
            return;
        }
        IntentReader.readFolder(data, path);
    }
}
