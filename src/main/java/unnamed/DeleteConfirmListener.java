package unnamed;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;
import fr.obdalin.mirror.ui.activities.Activity_Main;

import java.io.File;

/**
 * The delete dialog's confirm button: the main view model removes the task (its row, the shift of
 * the positions after it, and the task's files folder).
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final Activity_Main activity;
    public final int id;
    public final String workerId;
    public final String schedulerId;
    public final int position;

    public DeleteConfirmListener(Activity_Main activity, int id, String workerId, String schedulerId, int position) {
        this.activity = activity;
        this.id = id;
        this.workerId = workerId;
        this.schedulerId = schedulerId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TaskListViewModel viewModel = activity.getViewModel();
        File taskFolder = new File(activity.getFilesDir(), String.valueOf(id));
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null,
                new BackupUploadCoroutine(viewModel, taskFolder, id, workerId, schedulerId, position, null), 3);
    }
}
