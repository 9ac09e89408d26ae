package unnamed

import kotlin.coroutines.Continuation

/**
 * One repository operation of the main screen for a task (kind selects it), run on the
 * repository's dispatcher (nothing in the app builds it, nor FtpOperationCoroutine's kind 5 that
 * runs it). A Function2 body, as FtpOperationCoroutine hands it to CoroutineLauncher.withContext.
 */
class SyncRepositoryTask(
    @JvmField val taskId: Int,
    @JvmField val kind: Int,
    @JvmField val repository: BackupRepository,
    completion: Continuation<Any?>?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? = TODO("main list repository operation: nothing in the app builds this")
}
