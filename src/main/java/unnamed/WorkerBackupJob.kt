/*
 * Runs one backup step of a Worker_Backup as a resumable suspend body, with caseIndex choosing the
 * step. Case 0 writes start messages for the source and destination paths, then calls King_Worker.
 * Case 1 runs a TaskRepositoryJob on the repository's dispatcher, then calls continueBackup. Cases
 * 2 to 5 make one call to runBackup or runBackupMode. label tracks which step was started, so a
 * resume skips finished steps.
 */
package unnamed

import fr.obdalin.mirror.R
import fr.obdalin.mirror.workers.Worker_Backup
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Any caseIndex other than 0 to 4 behaves like 5: create copies it as 5, and invokeSuspendRaw runs
 * runBackupMode with 2 for it.
 */
class WorkerBackupJob(val caseIndex: Int, completion: Continuation<Any?>?, val backup: Worker_Backup) : RawResultSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label: Int = 0

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(completion as Continuation<Any?>, value) as WorkerBackupJob).invokeSuspendRaw(Unit)
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (caseIndex) {
            0, 1, 2, 3, 4 -> WorkerBackupJob(caseIndex, completion, backup)
            else -> WorkerBackupJob(5, completion, backup)
        }
    }

    override fun invokeSuspendRaw(result: Any?): Any? {
        var returnValue: Any? = Unit
        val backup = this.backup
        val suspended = COROUTINE_SUSPENDED
        when (caseIndex) {
            0 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            throwOnFailure(result)
                            return returnValue
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    // Each message is the path in square brackets, a space, then the
                    // ServiceStarting string; for example, srcPath /a gives "[/a] " followed by
                    // that string.
                    val message = "[" + backup.srcPath + "] " + backup.context.getString(R.string.ServiceStarting)
                    val destMessage = "[" + backup.destPath + "] " + backup.context.getString(R.string.ServiceStarting)
                    val repository = backup.repository
                    val taskId = backup.taskId
                    this.label = 1
                    // Writes both status messages in one transaction
                    val outcome = runInContext(this, repository.backupStatusDao.db, false, true, StartMessagesWrite(taskId, message, destMessage))
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                this.label = 2
                // King_Worker's result is dropped: the body returns Unit when the call completes
                // without suspending, and COROUTINE_SUSPENDED when it suspends.
                if (Worker_Backup.King_Worker(backup, true, this) !== suspended) {
                    return returnValue
                }
                return suspended
            }
            1 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            throwOnFailure(result)
                            return returnValue
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    throwOnFailure(result)
                } else {
                    throwOnFailure(result)
                    val repository = backup.repository
                    val taskId = backup.taskId
                    this.label = 1
                    // The TaskRepositoryJob is built with the repository, the task id, null and 6,
                    // and runs through withContext on repository.dispatcher before continueBackup
                    // starts.
                    val outcome = CoroutineLauncher.withContext(repository.dispatcher, TaskRepositoryJob(repository, taskId, null, 6), this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                this.label = 2
                if (Worker_Backup.continueBackup(backup, this) !== suspended) {
                    return returnValue
                }
                return suspended
            }
            else -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    throwOnFailure(result)
                    this.label = 1
                    val outcome = when (caseIndex) {
                        2 -> Worker_Backup.runBackup(backup, this)
                        // Cases 3 and 4 take the same path, runBackupMode with 1.
                        3, 4 -> Worker_Backup.runBackupMode(backup, 1, this)
                        else -> Worker_Backup.runBackupMode(backup, 2, this)
                    }
                    if (outcome === suspended) {
                        // Only a suspension changes returnValue. A finished call's result is
                        // dropped and Unit is returned, and a later resume with label 1 also
                        // returns Unit.
                        returnValue = suspended
                    }
                }
                return returnValue
            }
        }
    }
}
