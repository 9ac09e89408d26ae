package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Back handling: kind 5 leaves the permissions screen through its finishOrReturn. Results of the
 * FTP form (FtpFormFragment): kind 0 the saved server picked in the autofill screen
 * ("CREDENTIALS"), kind 1 the folder picked in the explorer ("FOLDER"); only RESULT_OK is handled.
 */
public final class ResultCallback extends OnBackPressedCallback implements ActivityResultCallback<Object> {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        ((BaseActivity) target).finishOrReturn();
    }

    @Override
    public void onActivityResult(Object outcome) {
        ActivityResult result = (ActivityResult) outcome;
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        FtpFormFragment fragment = (FtpFormFragment) target;
        Intent data = result.getData();
        EditText path = fragment.binding.pathInput;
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
