package unnamed

import kotlin.coroutines.Continuation
import androidx.room.util.performBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class PageWriteJob(
    private val model: ServerConnectionModel,
    private val path: String?,
    private val refresh: Boolean
) : suspend (CoroutineScope) -> Any? {

    /** The completion its caller passes is unused: a suspend function object receives its continuation at invoke. */
    constructor(completion: Continuation<*>?, model: ServerConnectionModel, path: String?, refresh: Boolean) : this(model, path, refresh)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val client = model.repository
        // refresh only picks which result receives the response; both branches ask, on the
        // repository's IO dispatcher, whether a saved server exists for the protocol (path).
        if (refresh) {
            val target = model.getTrustFlag()
            target.value = withContext(client.ioContext) {
                performBlocking(client.dao.db, true, false, FolderQuery(path, 1)::transform)
            }
        } else {
            val target = model.getErrorFlag()
            target.value = withContext(client.ioContext) {
                performBlocking(client.dao.db, true, false, FolderQuery(path, 1)::transform)
            }
        }
        return Unit
    }
}
