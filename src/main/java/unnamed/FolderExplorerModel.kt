package unnamed

import androidx.lifecycle.MutableLiveData
import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3
import com.hierynomus.smbj.share.DiskShare
import com.jcraft.jsch.ChannelSftp
import com.thegrizzlylabs.sardineandroid.Sardine
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers

/**
 * The folder explorer's view model: the endpoint it browses and that endpoint's client, the names it
 * hides, the path shown (relative to the root, without a leading separator) and its entries. A
 * LOCAL endpoint is listed from this device's file system; the remote ones through their client,
 * which each protocol's connection fills in (listing: BackupTaskCoroutine 9).
 */
class FolderExplorerModel : ViewModel() {
    @JvmField var target: BackupEndpoint? = null
    /** The names the listing leaves out. */
    @JvmField val excludedNames = lazy<Array<String>> { ObjectFactory(4).invoke() as Array<String> }
    /** The FTP or FTPS client of the endpoint, connected (FtpConnector) when first read. */
    @JvmField val ftpClient = lazy<Any?> { FtpTarget(0, true, target!!.protocol, target!!, false, false, RunLog()).connect(1) }
    @JvmField val ftpsClient = lazy<Any?> { FtpTarget(0, true, target!!.protocol, target!!, false, false, RunLog()).connectTls(1) }
    @JvmField var nfs: Nfs3? = null
    @JvmField var smbShare: DiskShare? = null
    @JvmField var sftpChannel: ChannelSftp? = null
    @JvmField var webdav: Sardine? = null
    @JvmField var webdavScheme: String? = null
    @JvmField var webdavServer: String? = null

    /** The path shown (relative to the endpoint's root) and its entries (ExplorerEntry). */
    @JvmField val pathState = lazy { MutableLiveData<String>() }
    @JvmField val entriesState = lazy { MutableLiveData<List<ExplorerEntry>>() }

    fun getCurrentPath(): MutableLiveData<String> = pathState.value

    /** Opens the remote endpoint's client where it is not open yet, as the backup connects it (read only: a source). */
    private suspend fun connect(endpoint: BackupEndpoint) {
        when (endpoint.protocol) {
            "SFTP" -> if (sftpChannel == null) sftpChannel = SftpTarget(0, true, endpoint.protocol, endpoint, false, false, RunLog())
                .also { SftpConnector(it).connect() }.channel1
            "SMB" -> if (smbShare == null) smbShare = SmbTarget(0, true, endpoint.protocol, endpoint, false, false, RunLog())
                .also { it.open() }.share
            "NFS" -> if (nfs == null) nfs = NfsTarget(0, true, endpoint.protocol, endpoint, false, false, RunLog())
                .also { it.checkAndConnect() }.nfs1
            // TaskCoroutine 2 sets the URLs' scheme and host and builds the client (WebDavAction).
            "WDAV" -> if (webdav == null) WebDavTarget(0, true, endpoint.protocol, endpoint, false, false, false, RunLog()).let {
                it.open()
                webdavScheme = it.scheme
                webdavServer = it.address
                webdav = it.webdav
            }
        }
    }

    /** Loads the folder shown: ".." below the root, then its entries sorted by name. */
    suspend fun loadContent(): Any? {
        val endpoint = target ?: throw IllegalStateException("target")
        val path = getCurrentPath().value ?: ""
        val listing = if (endpoint.protocol == "LOCAL") {
            CoroutineBuilder.withContext(Dispatchers.IO) {
                val excluded = excludedNames.value
                (File("/$path").listFiles() ?: throw java.io.IOException("/$path"))
                    .filter { it.name !in excluded }
                    .map { ExplorerEntry(it.name, it.isDirectory) }
                    .sortedBy { it.name.lowercase(java.util.Locale.ROOT) }
            }
        } else {
            CoroutineBuilder.withContext(Dispatchers.IO) { connect(endpoint) }
            CoroutineBuilder.withContext(Dispatchers.IO, BackupTaskCoroutine(this, path, null, 9))
        } as List<*>
        val entries = ArrayList<ExplorerEntry>()
        if (path.isNotEmpty()) entries.add(ExplorerEntry("..", true))
        listing.forEach { entries.add(it as ExplorerEntry) }
        entriesState.value.value = entries
        return Unit
    }

    /** Shows the folder at path (BackupTaskCoroutine 12), then loads it; the caller's state machine hands its continuation in. */
    fun load(path: String, completion: Continuation<Any?>): Any? =
        (suspend {
            CoroutineBuilder.withContext(Dispatchers.Main.immediate, BackupTaskCoroutine(this, path, null, 12))
            loadContent()
        }).startCoroutineUninterceptedOrReturn(completion)
}
