/*
 * Connects the endpoint of an FtpTarget over plain FTP or FTPS through three coroutine bodies,
 * chosen by kind. Kind 0 rejects an empty server, gives secureFlag the TLS choice, then calls
 * connectSecure or connectPlain on the target with itself as the continuation. Kinds 1 and 2 pick
 * a client from the target's pool by code and work out a username and password from the stored
 * login. They then connect, log in and switch to binary type; FTPS adds certificate checks, AUTH
 * TLS and data-channel protection. Each failing step is rethrown as a ConnectException with the
 * target's label, a localized message and the cause's message.
 */
package unnamed

import fr.obdalin.mirror.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient
import org.apache.commons.net.ftp.FTPReply
import org.apache.commons.net.ftp.FTPSClient
import org.apache.commons.net.util.TrustManagerUtils
import java.util.Locale

class FtpConnector : RawResultSuspendLambda, Function2<Any?, Any?, Any?> {
    val kind: Int
    /**
     * The target supplies the context, label, endpoint, secureFlag, connect calls and the pooled
     * clients.
     */
    val owner: FtpTarget

    // Resume label for kind 0, index of the pooled client for the other kinds.
    var code: Int

    constructor(
        owner: FtpTarget,
        code: Int,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : super(2, completion) {
        this.kind = kind
        this.owner = owner
        this.code = code
    }

    /**
     * Kind 0 always starts at code 0, its first resume state.
     */
    constructor(
        owner: FtpTarget,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        kind = 0
        this.owner = owner
        code = 0
    }

    /**
     * Each start runs a fresh instance from create. Kind 0 returns the body's result, which may be
     * COROUTINE_SUSPENDED; kinds 1 and 2 return Unit, and their bodies either return Unit or throw
     * without suspending.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val unit = Unit
        val coroutineScope = scope as CoroutineScope
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            0 -> (create(continuation, coroutineScope) as FtpConnector).invokeSuspendRaw(unit)
            1 -> {
                (create(continuation, coroutineScope) as FtpConnector).invokeSuspendRaw(unit)
                unit
            }
            else -> {
                (create(continuation, coroutineScope) as FtpConnector).invokeSuspendRaw(unit)
                unit
            }
        }
    }

    /**
     * create carries owner over and, for kinds 1 and 2, the pool index too.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (kind) {
            0 -> FtpConnector(owner, completion)
            1 -> FtpConnector(owner, code, completion, 1)
            else -> FtpConnector(owner, code, completion, 2)
        }
    }

    override fun invokeSuspendRaw(result: Any?): Any? {
        return when (kind) {
            0 -> invokeSelect(result)
            1 -> invokePlain(result)
            else -> invokeSecure(result)
        }
    }

    private fun invokeSelect(result: Any?): Any? {
        val endpoint = owner.endpoint
        return when (code) {
            0 -> {
                throwOnFailure(result)
                // A null, empty or whitespace-only server fails before any client is touched, with
                // no cause message.
                if (endpoint.server.isNullOrBlank()) {
                    throw ConnectException(
                        owner.label,
                        owner.context.getString(R.string.Connection_Failed),
                        null
                    )
                }
                val suspended = COROUTINE_SUSPENDED
                // ssl is nullable, and only true chooses TLS; both null and false take the plain
                // branch.
                if (endpoint.ssl == true) {
                    // secureFlag receives true here or false below, ahead of the connect call.
                    owner.secureFlag.c(FtpTarget.delegatedProperties[0], true)
                    // code is set before the call so a resume lands in branch 1 or 2. If the call
                    // finishes without suspending, Unit is returned at once.
                    code = 1
                    if (owner.connectSecure(1, this) != suspended) {
                        return Unit
                    }
                } else {
                    owner.secureFlag.c(FtpTarget.delegatedProperties[0], false)
                    code = 2
                    if (owner.connectPlain(1, this) != suspended) {
                        return Unit
                    }
                }
                suspended
            }
            // Resuming after either connect call only rethrows a delivered failure.
            1, 2 -> {
                throwOnFailure(result)
                Unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }

    private fun invokePlain(
        result: Any?
    ): Any? {
        throwOnFailure(result)
        val ctx = owner.context
        val label = owner.label
        val endpoint = owner.endpoint
        var user: String?
        var password: String?

        user = "anonymous"
        // These defaults apply when no login is stored.
        password = "password"

        // A login that tryDecode turns into text replaces the user; if it gives null, the user
        // stays "anonymous".
        if (!(endpoint.login.isNullOrBlank())) {
            endpoint.login?.let { Base64Decoder.tryDecode(it) }?.let {
                user = it
            }
        }

        // Once a username is stored, a blank or undecodable password becomes "" instead of
        // "password". With no username, an undecodable password keeps "password". A username
        // that fails to decode keeps "anonymous".
        if (!(endpoint.password.isNullOrBlank())) {
            val decrypted = endpoint.password?.let { Base64Decoder.tryDecode(it) }
            if (decrypted == null) {
                if (!endpoint.login.isNullOrBlank()) {
                    password = ""
                }
            } else {
                password = decrypted
            }
        } else if (!endpoint.login.isNullOrBlank()) {
            password = ""
        }

        // code selects the pooled client: 1 calls plainClient(), 2 to 4 read the matching holders,
        // and any other value, such as 0 or 7, falls to plainFifth.
        val client: FTPClient = when (code) {
            1 -> owner.plainClient()
            2 -> owner.plainSecond.value as FTPClient
            3 -> owner.plainThird.value as FTPClient
            4 -> owner.plainFourth.value as FTPClient
            else -> owner.plainFifth.value as FTPClient
        }

        try {
            // Settings go on before connect; 262144 is 256 × 1024.
            client.autodetectUTF8 = true
            client.bufferSize = 262144
            // The port goes through toInt when set. Without it, the one-argument connect uses the
            // client's default port.
            if (endpoint.port != null) {
                // The server goes through tryDecode. If the server is null or tryDecode gives
                // null, null is passed as the host.
                client.connect(if (endpoint.server != null) Base64Decoder.tryDecode(endpoint.server!!) else null, endpoint.port!!.toInt())
            } else {
                client.connect(if (endpoint.server != null) Base64Decoder.tryDecode(endpoint.server!!) else null)
            }
            // connect can return even when the greeting is not a positive completion, so such a
            // reply code is forced into an exception and reported as Connection_Failed.
            if (!FTPReply.isPositiveCompletion(client.replyCode)) {
                throw IllegalArgumentException("Failed requirement.")
            }
            // Passive mode is set after connecting and applies to later data transfers on this
            // client.
            client.enterLocalPassiveMode()
        } catch (e: Exception) {
            // Every exception in the connect block, including the forced one, becomes
            // Connection_Failed.
            throw ConnectException(
                label,
                ctx.getString(R.string.Connection_Failed),
                e.message
            )
        }
        try {
            // A login that returns false is forced into an exception and reported as Login_Failed,
            // like one that throws.
            if (!client.login(user, password)) {
                throw IllegalArgumentException("Failed requirement.")
            }
        } catch (e: Exception) {
            throw ConnectException(
                label,
                ctx.getString(R.string.Login_Failed),
                e.message
            )
        }
        try {
            // The transfer type switches to binary only after login; a false result is reported as
            // Unknown_Failed.
            if (!client.setFileType(FTP.BINARY_FILE_TYPE)) {
                throw IllegalArgumentException("Failed requirement.")
            }
        } catch (e: Exception) {
            throw ConnectException(
                label,
                ctx.getString(R.string.Unknown_Failed),
                e.message
            )
        }
        // The pooled client stays connected and logged in; the body's result is only Unit.
        return Unit
    }

    /**
     * Gets its username and password by the same rules as invokePlain.
     */
    private fun invokeSecure(result: Any?): Any? {
        throwOnFailure(result)
        val ctx = owner.context
        val label = owner.label
        val endpoint = owner.endpoint
        var user: String?
        var password: String?

        user = "anonymous"
        password = "password"

        if (!(endpoint.login.isNullOrBlank())) {
            endpoint.login?.let { Base64Decoder.tryDecode(it) }?.let {
                user = it
            }
        }

        if (!(endpoint.password.isNullOrBlank())) {
            val decrypted = endpoint.password?.let { Base64Decoder.tryDecode(it) }
            if (decrypted == null) {
                if (!endpoint.login.isNullOrBlank()) {
                    password = ""
                }
            } else {
                password = decrypted
            }
        } else if (!endpoint.login.isNullOrBlank()) {
            password = ""
        }

        // The same index rule picks from the FTPS pool, with secureClient() for code 1 and
        // secureFifth for any code outside 1 to 4.
        val client: FTPSClient = when (code) {
            1 -> owner.secureClient()
            2 -> owner.secureSecond.value as FTPSClient
            3 -> owner.secureThird.value as FTPSClient
            4 -> owner.secureFourth.value as FTPSClient
            else -> owner.secureFifth.value as FTPSClient
        }

        try {
            // The server certificate is validated and the host name checked against it, both set
            // before connect so they apply when TLS is negotiated.
            client.trustManager = TrustManagerUtils.getValidateServerCertificateTrustManager()
            client.isEndpointCheckingEnabled = true
            client.autodetectUTF8 = true
            client.bufferSize = 262144
            if (endpoint.port != null) {
                client.connect(if (endpoint.server != null) Base64Decoder.tryDecode(endpoint.server!!) else null, endpoint.port!!.toInt())
            } else {
                client.connect(if (endpoint.server != null) Base64Decoder.tryDecode(endpoint.server!!) else null)
            }
            if (!FTPReply.isPositiveCompletion(client.replyCode)) {
                throw IllegalArgumentException("Failed requirement.")
            }
            // AUTH TLS is sent after a positive greeting, moving the control connection onto TLS
            // before passive mode is set and before login.
            client.execAUTH("TLS")
            client.enterLocalPassiveMode()
        } catch (e: Exception) {
            // The message is lowercased with the default locale and searched for "certificate". A
            // null message becomes "null" through toString and so is reported as
            // Connection_Failed.
            if (e.message.toString()
                    .lowercase(Locale.getDefault())
                    .contains("certificate")
            ) {
                throw ConnectException(
                    label,
                    ctx.getString(R.string.SFTP_Error_host_key),
                    e.message
                )
            }
            throw ConnectException(
                label,
                ctx.getString(R.string.Connection_Failed),
                e.message
            )
        }
        try {
            if (!client.login(user, password)) {
                throw IllegalArgumentException("Failed requirement.")
            }
        } catch (e: Exception) {
            throw ConnectException(
                label,
                ctx.getString(R.string.Login_Failed),
                e.message
            )
        }
        try {
            // PBSZ 0 then PROT P run after login; a failure in either is reported as
            // Context_Failed.
            client.execPBSZ(0L)
            client.execPROT("P")
        } catch (e: Exception) {
            throw ConnectException(
                label,
                ctx.getString(R.string.Context_Failed),
                e.message
            )
        }
        try {
            // Binary type is set last, after data-channel protection.
            if (!client.setFileType(FTP.BINARY_FILE_TYPE)) {
                throw IllegalArgumentException("Failed requirement.")
            }
        } catch (e: Exception) {
            throw ConnectException(
                label,
                ctx.getString(R.string.Unknown_Failed),
                e.message
            )
        }
        return Unit
    }
}
