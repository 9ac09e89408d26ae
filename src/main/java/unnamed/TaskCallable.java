/*
 * Runs one of two checks on a WorkSpec on a Callable thread and returns a Boolean. Kind 0 checks
 * the snapshot state and run timing without writing anything. Any other kind changes the stored
 * state from ENQUEUED to RUNNING in the WorkStateStore.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {

    public final int kind;
    public final WorkSpec owner;

    public TaskCallable(WorkSpec storeWorkSpec, int kind) {
        this.kind = kind;
        this.owner = storeWorkSpec;
    }

    @Override
    public final Object call() {
        int n = this.kind;
        WorkState state = WorkState.ENQUEUED;
        WorkSpec workSpec = this.owner;
        switch (n) {
            case 0:
                SnapshotSource source = workSpec.snapshot;
                Object returnState = false;
                // Returns true when the snapshot is not ENQUEUED. Example: an ENQUEUED snapshot
                // with runAttempts 2 and a next run time ten seconds away also returns true.
                if (source.state != state) {
                    int tag = WorkerLog.tag;
                    JobKey.get().getClass();
                    returnState = true;
                } else {
                    if (source.isPeriodic() || (source.state == state && source.runAttempts > 0)) {
                        workSpec.clock.getClass();
                        if (System.currentTimeMillis() < source.getNextRunTime()) {
                            JobKey.get().getClass();
                            int tag = WorkerLog.tag;
                            returnState = true;
                        }
                    }
                }
                return returnState;
            default:
                WorkStateStore workStateStore = workSpec.stateStore;
                String id = workSpec.id;
                WorkState state2 = workStateStore.getState(id);
                boolean bl = false;
                // Only an ENQUEUED work item is switched to RUNNING and gets the transaction and
                // flag update. Any other state returns false with no writes.
                if (state2 == state) {
                    workStateStore.setState(WorkState.RUNNING, id);
                    ((Number) ContextUtil.runInTransaction(workStateStore.database, false, true, new FolderFilterPredicate(id, 17))).intValue();
                    workStateStore.updateFlags(-256, id);
                    bl = true;
                }
                return bl;
        }
    }
}
