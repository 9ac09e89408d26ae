package unnamed;

import android.content.Intent;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** The folder picked for the LOCAL tab (ServerTabsFragment): "FOLDER" goes into its path field on RESULT_OK. */
public final class FolderResultCallback implements ActivityResultCallback<Object> {
    public final ServerTabsFragment fragment;

    public FolderResultCallback(ServerTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object outcome) {
        ActivityResult result = (ActivityResult) outcome;
        Intent data = result.getData();
        String folder = result.getResultCode() == -1 && data != null ? data.getStringExtra("FOLDER") : null;
        if (folder != null) {
            EditText input = fragment.binding.input;
            input.setText(folder);
            input.setSelection(input.getText().length());
        }
    }
}
