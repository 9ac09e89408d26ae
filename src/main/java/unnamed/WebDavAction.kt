package unnamed

import com.thegrizzlylabs.sardineandroid.OkHttpSardine
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/** Builds session's WebDAV client with its credentials (TaskCoroutine id 2). */
class WebDavAction(
    private val session: WebDavTarget,
) : suspend (CoroutineScope) -> Any? {
    // The completion its callers pass is unused: a suspend function object receives its continuation at invoke.
    constructor(session: WebDavTarget, completion: Continuation<*>?) : this(session)

    /** The login and password are stored Base64-encoded; without a login no credentials are sent. */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val http = OkHttpClient()
        val webdav = OkHttpSardine(http)
        val login = session.endpoint.login
        if (!login.isNullOrBlank()) {
            webdav.setCredentials(Base64Decoder.decodeString(login), session.endpoint.password?.let { Base64Decoder.decodeString(it) } ?: "")
        }
        session.http = http
        session.webdav = webdav
        return Unit
    }
}
