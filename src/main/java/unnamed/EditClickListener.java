/*
 * Handles the editor's toolbar clicks. Any kind other than 0 just finishes the activity. Kind 0
 * reads the source and destination endpoints, shows a notice and stops if either is null, then
 * reads forms 2 and 3 and launches the save in the activity's lifecycle scope, finishing only when
 * that job completes.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import com.google.android.material.snackbar.Snackbar;
import fr.obdalin.mirror.ui.activities.Activity_Edit;

import kotlin.Unit;
import kotlinx.coroutines.Job;

/**
 * The task editor's toolbar buttons: kind 0 saves the task from its four forms and leaves the
 * editor once it is stored; kind 1 leaves without saving.
 */
public final class EditClickListener implements View.OnClickListener {
    public final Activity_Edit activity;
    public final int kind;

    public EditClickListener(Activity_Edit activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            activity.finish();
            return;
        }
        // Source is checked first, so with both endpoints missing only the source notice shows.
        BackupEndpoint source = activity.endpoint(0);
        if (source == null) {
            ((Snackbar) activity.sourceNotice.getValue()).show();
            return;
        }
        BackupEndpoint destination = activity.endpoint(1);
        if (destination == null) {
            ((Snackbar) activity.destinationNotice.getValue()).show();
            return;
        }
        BackupOptions options = ((OptionsFragment) activity.form(2)).buildEntry();
        BackupColors colors = ((ColorsFragment) activity.form(3)).readColors();
        Job save = CoroutineBuilder.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null,
                new EditorSaveCoroutine(activity.getViewModel(), source, destination, options, colors), 3);
        // A non-null cause means the save failed or was cancelled, and the editor stays open with
        // its input.
        save.invokeOnCompletion(cause -> {
            if (cause == null) {
                activity.finish();
            }
            return Unit.INSTANCE;
        });
    }
}
