/*
 * Writes a status line for a code and name, routed by mode. Mode 0 runs the database write, mode 1
 * moves onto the repository's IO context and re-enters as mode 0, and the worker mode hands off to
 * StatusLineTask on the repository dispatcher. Each hop switches context before the next step
 * runs.
 */
package unnamed

import androidx.room.util.performBlocking
import fr.obdalin.mirror.workers.Worker_Backup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * mode fixes what owner must be: 0 means EditorRepository, 1 means EditorViewModel,
 * and anything else means Worker_Backup. A mismatched owner throws ClassCastException.
 */
class StatusLineJob(
    private val code: Int,
    private val owner: Any,
    private val name: String?,
    private val mode: Int,
) {
    /**
     * A shortcut for the direct database write that always builds a mode 0 job.
     */
    constructor(checker: EditorRepository, code: Int, name: String?) : this(code, checker, name, 0)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val checker = owner as EditorRepository
                val backupStatusDao = checker.backupStatusDao
                // The write runs through Room's performBlocking on the status DAO's database, with
                // StatusColumnWrite carrying name, code and variant 2.
                performBlocking(
                    backupStatusDao.db,
                    false,
                    true,
                    StatusColumnWrite(name, code, 2),
                )
            }

            1 -> {
                val model = owner as EditorViewModel
                // A code of -1 makes mode 1 do nothing, with no context switch.
                if (code != -1) {
                    val checker = model.repository
                    withContext(checker.ioContext) {
                        // The nested job runs in the scope of withContext, so the database write
                        // happens on ioContext.
                        StatusLineJob(checker, code, name).invoke(this)
                    }
                }
            }

            else -> {
                val backup = owner as Worker_Backup
                // Codes 1 and 2 map to StatusLineTask variants 0 and 1, and every other code maps to
                // variant 2. The repository and task id are read before switching to its
                // dispatcher.
                when (code) {
                    1 -> {
                        val repository = backup.repository
                        val taskId = backup.taskId
                        withContext(repository.dispatcher) {
                            StatusLineTask(repository, taskId, name, 0).invoke(this)
                        }
                    }

                    2 -> {
                        val repository = backup.repository
                        val taskId = backup.taskId
                        withContext(repository.dispatcher) {
                            StatusLineTask(repository, taskId, name, 1).invoke(this)
                        }
                    }

                    else -> {
                        // Example: code -1 or 5 lands here and runs variant 2, because the -1 skip
                        // of mode 1 does not apply to the worker.
                        val repository = backup.repository
                        val taskId = backup.taskId
                        withContext(repository.dispatcher) {
                            StatusLineTask(repository, taskId, name, 2).invoke(this)
                        }
                    }
                }
            }
        }
    }
}
