package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** The folder picked for the LOCAL tab (LocalFormFragment): "FOLDER" goes into its path field on RESULT_OK. */
public final class FolderResultCallback implements ActivityResultCallback<Object> {
    public final LocalFormFragment fragment;

    public FolderResultCallback(LocalFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object outcome) {
        ActivityResult result = (ActivityResult) outcome;
        if (result.getResultCode() == Activity.RESULT_OK) {
            IntentReader.readFolder(result.getData(), fragment.binding.pathInput);
        }
    }
}
