/*
 * Applies a finished worker's result to the stored work state and returns a Boolean. A success
 * result runs an IdTask for the id against the progress store's database; then, if the work is
 * RUNNING, it either records success and enqueues blocked dependents, reschedules, or marks
 * failure. A failure result marks the work failed, and a retry result reschedules it or sets it
 * back to ENQUEUED. The call returns true only on the paths that reschedule or re-enqueue the
 * work.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;

public final class WorkerStateHandler implements Callable {

    public final WorkResult workResult;
    public final WorkSpec workSpec;

    public WorkerStateHandler(WorkResult result, WorkSpec workSpec) {
        this.workResult = result;
        this.workSpec = workSpec;
    }

    @Override
    public final Object call() {
        // Starts true; each path that neither reschedules nor re-enqueues the work sets it to
        // false.
        boolean isFinished = true;

        final String id = workSpec.id;
        final WorkStateStore workStateStore = workSpec.stateStore;

        if (workResult instanceof SuccessResult) {
            final WorkOutput output = ((SuccessResult) workResult).output;

            // The state is read before the progress task runs, and all later decisions in this
            // branch use that snapshot.
            final WorkState state = workStateStore.getState(id);

            ProgressStore progressStore = workSpec.database.progressStore();
            DatabaseCalls.runBlocking(progressStore.database, false, true, new IdTask(id, 9));

            if (state != null) {
                if (state == WorkState.RUNNING) {
                    if (output instanceof SuccessOutput) {
                        int tag = JobKey.tag;
                        Logger.get().getClass();

                        // Periodic work is reset for its next run instead of being marked
                        // SUCCEEDED, and its dependents are left untouched.
                        if (workSpec.definition.isPeriodic()) {
                            workSpec.resetPeriodic();
                        } else {
                            workStateStore.setState(WorkState.SUCCEEDED, id);
                            final Data data = ((SuccessOutput) output).outputData;
                            DatabaseCalls.runBlocking(workStateStore.database, false, true, new OutputTask(data, 9, id));

                            workSpec.clock.getClass();
                            // One timestamp is taken, so every dependent enqueued in this pass
                            // gets the same last-enqueue time.
                            final long now = System.currentTimeMillis();
                            final DependencyResolver dependencies = workSpec.dependencies;

                            for (String dependent : (List<String>) dependencies.getDependents(id)) {

                                // re-enqueue blocked dependents that pass the database check
                                if (workStateStore.getState(dependent) == WorkState.BLOCKED
                                            && (Boolean) DatabaseCalls.runBlocking(dependencies.database, true, false, new IdTask(dependent, 4))) {
                                    int tag2 = JobKey.tag;
                                    Logger.get().getClass();
                                    workStateStore.setState(WorkState.ENQUEUED, dependent);
                                    workStateStore.setLastEnqueueTime(dependent, now);
                                }
                            }
                        }

                        isFinished = false;
                    } else if (output instanceof FailureOutput) {
                        int tag = JobKey.tag;
                        Logger.get().getClass();

                        // A RUNNING worker whose output is a FailureOutput is rescheduled with
                        // -256, and the call returns true.
                        workSpec.reschedule(-256);
                    } else {
                        int tag = JobKey.tag;
                        Logger.get().getClass();

                        if (workSpec.definition.isPeriodic()) {
                            workSpec.resetPeriodic();
                        } else {
                            // Any other output type is treated as a failure for non-periodic work.
                            workSpec.setFailed(output);
                        }

                        isFinished = false;
                    }
                } else {
                    // worker is not running

                    if (!state.isFinished()) {
                        // A state that is neither RUNNING nor finished is rescheduled with -512; a
                        // finished state is left alone.
                        workSpec.reschedule(-512);
                    } else {
                        isFinished = false;
                    }
                }
            } else {
                // With no stored state for the id, nothing is updated beyond the progress task.
                isFinished = false;
            }
        } else if (workResult instanceof FailureResult2) {
            final WorkOutput output = ((FailureResult2) workResult).output;
            int tag = JobKey.tag;
            Logger.get().getClass();

            if (workSpec.definition.isPeriodic()) {
                workSpec.resetPeriodic();
            } else {
                workSpec.setFailed(output);
            }

            isFinished = false;
        } else if (workResult instanceof RetryResult) {
            // The RetryResult's reason value is what reschedule and setStopReason receive below.
            final int delay_millis = ((RetryResult) workResult).reason;

            // areEqual against TRUE makes a null flag behave like false.
            if (Intrinsics.areEqual(workSpec.definition.rescheduleFlag, Boolean.TRUE)) {
                int tag = JobKey.tag;
                Logger.get().getClass();

                workSpec.reschedule(delay_millis);
            } else {
                final WorkState state = workStateStore.getState(id);

                if (state != null && !state.isFinished()) {
                    int tag = JobKey.tag;
                    Logger n = Logger.get();
                    state.toString();
                    n.getClass();

                    // Without the flag, unfinished work goes back to ENQUEUED, with the reason
                    // recorded and markScheduled given -1.
                    workStateStore.setState(WorkState.ENQUEUED, id);
                    workStateStore.setStopReason(delay_millis, id);
                    workStateStore.markScheduled(id, -1L);

                } else {
                    int tag = JobKey.tag;
                    Logger n = Logger.get();
                    Objects.toString(state);
                    n.getClass();

                    isFinished = false;
                }
            }
        } else throw new UnexpectedResultException();

        // Autoboxed to Boolean, because Callable is used here as a raw type.
        return isFinished;
    }
}
