package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * One operation of the main screen's repository for a task, run on the repository's dispatcher
 * (bare declaration): kind 2 reads the task's StatusResult; the flag form (kind 1) writes the
 * task's flag.
 */
class RepositoryTask(
    @JvmField val taskId: Int,
    @JvmField val kind: Int,
    @JvmField val repository: BackupJob,
    @JvmField val flag: Boolean,
) : suspend (CoroutineScope) -> Any? {

    /** The completion its caller passes is unused: a suspend function object receives its continuation at invoke. */
    constructor(taskId: Int, kind: Int, repository: BackupJob, completion: Continuation<*>?) : this(taskId, kind, repository, false)

    constructor(flag: Boolean, repository: BackupJob, taskId: Int, completion: Continuation<*>?, extra: Any?) : this(taskId, 1, repository, flag)

    override suspend fun invoke(scope: CoroutineScope): Any? = TODO("main list repository operation: a later issue")
}
