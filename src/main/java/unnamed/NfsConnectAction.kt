package unnamed

import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3
import com.emc.ecs.nfsclient.rpc.CredentialNone
import com.emc.ecs.nfsclient.rpc.CredentialUnix
import fr.obdalin.mirror.R

// a host is required before the main connection is opened
internal suspend fun NfsTarget.checkAndConnect()
{
    // A null or blank host fails before any client is built.
    if (endpoint.server.isNullOrBlank())
        throw ConnectException(label, context.getString(R.string.error_hostname_required), null)

    connect(1)
}

internal suspend fun NfsTarget.connectAction(slot: Int)
{

    var client: Nfs3?
    try
    {
        // Anonymous access is used only when both ids are absent; a single missing id defaults to
        // 0.
        if (endpoint.uid == null && endpoint.gid == null)
            client = Nfs3(
                endpoint.server?.let { Base64Decoder.decode(it) },
                endpoint.exportPath,
                CredentialNone(),
                3
            )
        else
        {
            val uid: Int = endpoint.uid?.let { Base64Decoder.decode(it) }?.toInt() ?: 0
            val gid: Int = endpoint.gid?.let { Base64Decoder.decode(it) }?.toInt() ?: 0
            client = Nfs3(
                endpoint.server?.let { Base64Decoder.decode(it) },
                endpoint.exportPath,
                CredentialUnix(uid, gid, null),
                3
            )
        }
    }
    catch (e: Exception)
    {
        // Any failure here, decoding included, keeps only the cause's message.
        throw ConnectException(label, context.getString(R.string.error_cannot_connect), e.message)
    }
    // Slots change only on success; cases other than 1 to 4 go to nfsFifth.
    when (slot)
    {
        1 -> nfs1 = client
        2 -> nfsSecond = client
        3 -> nfsThird = client
        4 -> nfsFourth = client
        else -> nfsFifth = client
    }
}

/** The NFS export the client mounts: the share the form keeps as a single name, as an absolute path. */
val BackupEndpoint.exportPath: String? get() = share?.let { if (it.startsWith("/")) it else "/$it" }
