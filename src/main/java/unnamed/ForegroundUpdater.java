/*
 * Holds a TaskExecutor, a TaskHolder and the WorkStateStore taken from the WorkDatabase, all fixed
 * at construction.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class ForegroundUpdater {

    static {
        // Runs once when the class loads, so the tag is created before any instance exists.
        JobKey.createTag("WMFgUpdater");
    }

    public final TaskExecutor taskExecutor;
    public final TaskHolder foregroundController;
    public final WorkStateStore workSpecDao;

    public ForegroundUpdater(
            WorkDatabase workDatabase,
            TaskExecutor taskExecutor,
            TaskHolder foregroundController) {
        this.taskExecutor = taskExecutor;
        this.foregroundController = foregroundController;
        // Taken from the database once here, not looked up on each use.
        workSpecDao = workDatabase.w();
    }
}
