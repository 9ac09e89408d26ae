package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Builds session's WebDAV client with its credentials (TaskCoroutine id 2; bare declaration). */
class WebDavAction(
    private val session: WebDavSession,
) : suspend (CoroutineScope) -> Any? {
    // The completion its callers pass is unused: a suspend function object receives its continuation at invoke.
    constructor(session: WebDavSession, completion: Continuation<*>?) : this(session)

    override suspend fun invoke(scope: CoroutineScope): Any? =
        TODO("WebDAV connection: a later issue")
}
