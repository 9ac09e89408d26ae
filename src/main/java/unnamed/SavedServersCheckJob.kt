package unnamed

import kotlin.coroutines.Continuation
import androidx.room.util.performBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class SavedServersCheckJob(
    private val model: EditorViewModel,
    private val protocol: String?,
    private val isSource: Boolean
) : suspend (CoroutineScope) -> Any? {

    /** The completion its caller passes is unused: a suspend function object receives its continuation at invoke. */
    constructor(completion: Continuation<*>?, model: EditorViewModel, protocol: String?, isSource: Boolean) : this(model, protocol, isSource)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val repository = model.repository
        // isSource only picks which result receives the response; both branches ask, on the
        // repository's IO dispatcher, whether a saved server exists for the protocol.
        if (isSource) {
            val target = model.getSourceHasSavedServers()
            target.value = withContext(repository.ioContext) {
                performBlocking(repository.backupCredentialsDao.db, true, false, TargetCredentialsQuery(protocol, 1))
            }
        } else {
            val target = model.getDestinationHasSavedServers()
            target.value = withContext(repository.ioContext) {
                performBlocking(repository.backupCredentialsDao.db, true, false, TargetCredentialsQuery(protocol, 1))
            }
        }
        return Unit
    }
}
