package unnamed

import android.content.Context
import com.jcraft.jsch.ChannelSftp
import com.jcraft.jsch.JSch
import com.jcraft.jsch.Session
import fr.obdalin.mirror.R
import java.io.ByteArrayInputStream
import java.util.Arrays
import java.util.Locale
import java.util.Objects

/**
 * step picks which sftp slot open() fills; 0 is the default.
 */
class SftpConnectLambda(
    private val target: SftpTarget,
    private val step: Int = 0
) {

    suspend fun connect() {
        val endpoint = target.endpoint
        val context = target.context
        val pathForException = target.label
        val host = endpoint.server
        // A null or blank host fails before any JSch object is built.
        if (host.isNullOrBlank()) {
            throw ConnectException(
                pathForException,
                Objects.requireNonNull(context.getString(R.string.ftp_error_conn))!!,
                null
            )
        }
        try {
            val jsch = JSch()
            val knownHosts = endpoint.hostKey
            if (knownHosts != null) {
                val hostKeyBytes = Base64Decoder.decodeBytes(knownHosts)
                if (hostKeyBytes != null) {
                    // The decoded key material is wiped whether loading succeeds or not
                    try {
                        ByteArrayInputStream(hostKeyBytes).use { bais -> jsch.setKnownHosts(bais) }
                    } finally {
                        Arrays.fill(hostKeyBytes, 0, hostKeyBytes.size, 0.toByte())
                    }
                }
            }
            val user = endpoint.login
            val s: Session = jsch.getSession(
                if (user == null) null else Base64Decoder.decodeString(user),
                Base64Decoder.decodeString(host),
                endpoint.port ?: 22
            )
            target.session = s
            val pw = endpoint.password
            // connect() runs only when a password is stored and decodes to non-null bytes.
            if (pw != null) {
                val passBytes = Base64Decoder.decodeBytes(pw)
                try {
                    if (passBytes != null) {
                        s.setPassword(passBytes)
                        s.connect()
                    }
                } finally {
                    // The decoded password is wiped even when connect() throws.
                    if (passBytes != null) {
                        Arrays.fill(passBytes, 0, passBytes.size, 0.toByte())
                    }
                }
            }
        } catch (e: Exception) {
            throw translate(e, context, pathForException)
        }
        // This runs outside the try, so its failures are not mapped by translate.
        target.openChannel(1)
    }

    suspend fun open() {
        val context = target.context
        val pathForException = target.label
        try {
            val sess = target.session
            val ch: ChannelSftp = sess.openChannel("sftp") as ChannelSftp
            ch.connect()
            // A failed require throws IllegalArgumentException, which maps to the unknown-error
            // message.
            require(ch.isConnected)
            // Steps 1 to 4 fill their own slot; any other value, including 0, fills sftp5.
            when (step) {
                1 -> target.sftp = ch
                2 -> target.sftp2 = ch
                3 -> target.sftp3 = ch
                4 -> target.sftp4 = ch
                else -> target.sftp5 = ch
            }
        } catch (e: Exception) {
            throw translate(e, context, pathForException)
        }
    }

    // Maps a connection failure to an ConnectException carrying a user-facing message
    private fun translate(
        e: Exception,
        context: Context,
        pathForException: String
    ): Exception {
        // A null message becomes empty and falls through to the unknown-error branch.
        val msg = e.message ?: ""
        return when {
            // Checks run in order, so a message with both "auth" and "host" reports an auth error.
            msg.lowercase(Locale.getDefault()).contains("auth") -> ConnectException(
                pathForException,
                Objects.requireNonNull(context.getString(R.string.ftp_error_auth))!!,
                e.message
            )

            msg.lowercase(Locale.getDefault()).contains("host") -> ConnectException(
                pathForException,
                Objects.requireNonNull(context.getString(R.string.ftp_error_conn))!!,
                e.message
            )

            msg.lowercase(Locale.getDefault()).contains("timed out") -> ConnectException(
                pathForException,
                Objects.requireNonNull(context.getString(R.string.ftp_error_conn))!!,
                e.message
            )

            else -> ConnectException(
                pathForException,
                Objects.requireNonNull(context.getString(R.string.ftp_error_unknown))!!,
                e.message
            )
        }
    }
}
