/*
 * Runs one of two update sequences on host.backupDataDao's db through runInContext, chosen by
 * caseIndex. Case 0 runs two BackupTask steps one after another, first with start and tag 1, then
 * with end and tag 2. Case 1 runs a single TaskPositionShift whose last argument depends on
 * whether the range runs downward. label records which step has been handed to runInContext, so a
 * resume continues after it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * caseIndex comes from the constructor's argument order: (host, start, end) gives 0 and (start,
 * end, host) gives 1. create keeps the same order, so copies keep their case.
 */
class RangeUpdateJob : RawResultSuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * label is 0 before the first step. In case 0, 1 and 2 mark the first and second BackupTask;
     * in case 1 they mark the downward and upward shift.
     */
    var label: Int = 0
    val caseIndex: Int
    val host: TaskListRepository
    val start: Int
    val end: Int

    constructor(start: Int, end: Int, host: TaskListRepository, completion: Continuation<Any?>?) : super(2, completion) {
        this.caseIndex = 1
        this.start = start
        this.end = end
        this.host = host
    }

    constructor(host: TaskListRepository, start: Int, end: Int, completion: Continuation<Any?>?) : super(2, completion) {
        this.caseIndex = 0
        this.host = host
        this.start = start
        this.end = end
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<Any?>, value) as RangeUpdateJob).invokeSuspendRaw(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (caseIndex) {
            0 -> RangeUpdateJob(host, start, end, completion)
            else -> RangeUpdateJob(start, end, host, completion)
        }
    }

    override fun invokeSuspendRaw(result: Any?): Any? {
        val host = this.host
        val end = this.end
        val start = this.start
        val suspended = COROUTINE_SUSPENDED
        val unit = Unit
        when (caseIndex) {
            0 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            throwOnFailure(result)
                            return unit
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val dao = host.backupDataDao
                    this.label = 1
                    // If this step suspends, the resume with label 1 falls through to the
                    // BackupTask(end, 2) step below, so the end step never starts before the start
                    // step returns.
                    val outcome = runInContext(this, dao.db, false, true, BackupTask(start, 1))
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val dao = host.backupDataDao
                this.label = 2
                val outcome = runInContext(this, dao.db, false, true, BackupTask(end, 2))
                if (outcome === suspended) {
                    return suspended
                }
                return unit
            }
            else -> {
                val label = this.label
                if (label == 0) {
                    throwOnFailure(result)
                    // Direction of the range decides which update runs
                    if (start > end) {
                        val dao = host.backupDataDao
                        this.label = 1
                        // Example: start 5 and end 2 take this branch with argument 0. Start 2 and
                        // end 5, and also start equal to end, go to the else branch with argument
                        // 1.
                        val outcome = runInContext(this, dao.db, false, true, TaskPositionShift(start, end, 0))
                        if (outcome === suspended) {
                            return suspended
                        }
                    } else {
                        val dao = host.backupDataDao
                        this.label = 2
                        val outcome = runInContext(this, dao.db, false, true, TaskPositionShift(start, end, 1))
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                } else {
                    // Both shift labels finish the same way, since each case 1 path has only one
                    // suspending step.
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(result)
                }
                return unit
            }
        }
    }
}
