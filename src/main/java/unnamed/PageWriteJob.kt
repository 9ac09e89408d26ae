package unnamed

import kotlin.coroutines.Continuation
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
        val client = model.client
        // refresh only picks which result receives the response; both branches send the same
        // request on the client's dispatcher.
        if (refresh) {
            val target = model.refreshResult()
            target.i(
                withContext(
                    client.dispatcher,
                    ClientRequestBlock(client, path, null, 8)
                )
            )
        } else {
            val target = model.loadResult()
            target.i(
                withContext(
                    client.dispatcher,
                    ClientRequestBlock(client, path, null, 8)
                )
            )
        }
        return Unit
    }
}
