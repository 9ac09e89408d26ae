/*
 * Opens an SFTP connection through JSch for an SftpTarget. connect checks the host, loads optional
 * known-hosts data, builds a session from the decoded login, host and port, stores that session on
 * the target, authenticates with the password and then calls target.openChannel(1). open reads the
 * session back from the target, so connect must have set it first, and stores a connected sftp
 * channel in the slot that step selects. Failures inside both try blocks become ConnectException
 * via translate.
 */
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

class SftpConnector(
    private val target: SftpTarget,
    private val step: Int = 0
) {

    suspend fun connect() {
        val endpoint = target.endpoint
        val context = target.context
        val label = target.label
        val host = endpoint.server
        // A null or blank host fails here with the connection-error text, before any JSch object
        // is made.
        if (host.isNullOrBlank()) {
            throw ConnectException(
                label,
                Objects.requireNonNull(context.getString(R.string.ftp_error_conn))!!,
                null
            )
        }
        try {
            val jsch = JSch()
            val knownHosts = endpoint.hostKey
            // Known-hosts data is optional; when it is missing or decodes to null, nothing is
            // loaded.
            if (knownHosts != null) {
                val hostKeyBytes = Base64Decoder.decodeBytes(knownHosts)
                if (hostKeyBytes != null) {
                    // The decoded key material is wiped whether loading succeeds or not
                    try {
                        ByteArrayInputStream(hostKeyBytes).use { stream -> jsch.setKnownHosts(stream) }
                    } finally {
                        Arrays.fill(hostKeyBytes, 0, hostKeyBytes.size, 0.toByte())
                    }
                }
            }
            val user = endpoint.login
            // Login and host go through Base64Decoder; a null login stays null and a null port
            // becomes 22.
            val session: Session = jsch.getSession(
                if (user == null) null else Base64Decoder.decodeString(user),
                Base64Decoder.decodeString(host),
                endpoint.port ?: 22
            )
            target.session = session
            val password = endpoint.password
            if (password != null) {
                val passBytes = Base64Decoder.decodeBytes(password)
                // The finally block wipes the password bytes even when connect throws.
                try {
                    if (passBytes != null) {
                        session.setPassword(passBytes)
                        session.connect()
                    }
                } finally {
                    if (passBytes != null) {
                        Arrays.fill(passBytes, 0, passBytes.size, 0.toByte())
                    }
                }
            }
        } catch (e: Exception) {
            throw translate(e, context, label)
        }
        // This call is outside the try block, so its exceptions reach the caller without going
        // through translate.
        target.openChannel(1)
    }

    suspend fun open() {
        val context = target.context
        val label = target.label
        try {
            val session = target.session
            val channel: ChannelSftp = session.openChannel("sftp") as ChannelSftp
            channel.connect()
            // If the channel is not connected, require throws with a message that matches no
            // keyword in translate, so the unknown-error text is used.
            require(channel.isConnected)
            // step 1 to 4 fill channel1 to channel4; any other value, including the default 0,
            // fills channel5.
            when (step) {
                1 -> target.channel1 = channel
                2 -> target.channel2 = channel
                3 -> target.channel3 = channel
                4 -> target.channel4 = channel
                else -> target.channel5 = channel
            }
        } catch (e: Exception) {
            throw translate(e, context, label)
        }
    }

    // Maps a connection failure to an ConnectException carrying a user-facing message
    private fun translate(
        e: Exception,
        context: Context,
        label: String
    ): Exception {
        val msg = e.message ?: ""
        // Keywords are checked in order on the lowercased message, so a message with both "auth"
        // and "host" gets the auth text, and a null message gets the unknown text.
        return when {
            msg.lowercase(Locale.getDefault()).contains("auth") -> ConnectException(
                label,
                Objects.requireNonNull(context.getString(R.string.ftp_error_auth))!!,
                e.message
            )

            msg.lowercase(Locale.getDefault()).contains("host") -> ConnectException(
                label,
                Objects.requireNonNull(context.getString(R.string.ftp_error_conn))!!,
                e.message
            )

            msg.lowercase(Locale.getDefault()).contains("timed out") -> ConnectException(
                label,
                Objects.requireNonNull(context.getString(R.string.ftp_error_conn))!!,
                e.message
            )

            else -> ConnectException(
                label,
                Objects.requireNonNull(context.getString(R.string.ftp_error_unknown))!!,
                e.message
            )
        }
    }
}
