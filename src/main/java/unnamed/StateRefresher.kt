package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class StateRefresher(
    private val owner: LogViewModel,
    private val index: Int,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    /** The completion its caller passes is unused: a suspend function object receives its continuation at invoke. */
    constructor(owner: LogViewModel, index: Int, completion: Continuation<*>?, kind: Int) : this(owner, index, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        run()
        return Unit
    }

    suspend fun run() {
        val session = owner.store
        // Kind 0 loads through TaskCoroutine and any other kind through FtpOperationCoroutine,
        // both on the session dispatcher.
        val loaded = when (kind) {
            0 -> CoroutineBuilder.withContext(session.dispatcher, TaskCoroutine(index, null, session))
            else -> CoroutineBuilder.withContext(session.dispatcher, FtpOperationCoroutine(index, null, session))
        } as LoadState

        val value = owner.pageState.value as MutableLiveData<Any?>
        // Acts only on a change. The holder is updated right after launching, without waiting for
        // that task.
        if (loaded != value.value) {
            // BackupFileTask is a Function2 (scope, completion) body: launched as the block itself.
            CoroutineLauncher.launch(owner.viewModelScope, null, null, BackupFileTask(
                    owner,
                    null,
                    17,
                ), 3)
            val current = owner.pageState.value as MutableLiveData<Any?>
            current.postValue(loaded)
        }
    }
}
