package unnamed

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StateRefresher(
    private val owner: LogSyncState,
    private val index: Int,
    private val kind: Int,
) {
    suspend fun run() {
        val session = owner.session
        // Kind 0 loads through TaskCoroutine and any other kind through FtpOperationCoroutine,
        // both on the session dispatcher.
        val loaded = when (kind) {
            0 -> withContext(session.dispatcher, TaskCoroutine(index, null, session))
            else -> withContext(session.dispatcher, FtpOperationCoroutine(index, null, session))
        } as LoadState

        val value = owner.stateHolder.getValue() as LiveValue
        // Acts only on a change. The holder is updated right after launching, without waiting for
        // that task.
        if (loaded != value.current()) {
            ScopeOf.of(owner).launch(
                block = BackupFileTask(
                    owner,
                    null,
                    17,
                ),
            )
            val current = owner.stateHolder.getValue() as LiveValue
            current.update(loaded)
        }
    }
}
