/*
 * Provides deferred actions for the main activity through one Function0, chosen by the index fixed
 * at construction; every branch returns Unit except the one that builds a drag helper.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import androidx.recyclerview.widget.ItemTouchHelper;

import fr.obdalin.mirror.ui.activities.Activity_Main;

/**
 * Index 0 launches the upload task in the activity's lifecycle scope. Index 1 builds the task list's
 * drag helper. Any other index clears hasPendingUpdate.
 */
public final class MainScreenProvider implements Function0<Object> {
   public final Activity_Main activity;
   public final int index;

   public MainScreenProvider(Activity_Main activity, int index) {
      this.index = index;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      switch (this.index) {
         case 0: {
            // The task runs in the activity's lifecycle scope, so it does not outlive the
            // activity.
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, null, new FileUploadTask(this.activity, null, 4), 3);
            return Unit.INSTANCE;
         }
         case 1: {
            // A new helper is built on each call, and it does nothing until it is attached to a
            // RecyclerView.
            ItemTouchHelper dragHelper = new ItemTouchHelper(new TaskDragCallback(this.activity));
            return dragHelper;
         }
         default:
            this.activity.hasPendingUpdate = false;
            return Unit.INSTANCE;
      }
   }
}
