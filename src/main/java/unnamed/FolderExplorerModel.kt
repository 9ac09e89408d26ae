package unnamed

import androidx.lifecycle.MutableLiveData
import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3
import com.hierynomus.smbj.share.DiskShare
import com.jcraft.jsch.ChannelSftp
import com.thegrizzlylabs.sardineandroid.Sardine
import kotlin.coroutines.Continuation
import androidx.lifecycle.ViewModel

/**
 * The folder explorer's view model (bare declaration: the members its callers use): the endpoint it
 * browses and that endpoint's client, the names it hides, the path shown and its entries.
 */
class FolderExplorerModel : ViewModel() {
    @JvmField var target: BackupEndpoint? = null
    /** The names the listing leaves out. */
    @JvmField val filters = LazyValue<Array<String>> { TODO("folder explorer: a later issue") }
    @JvmField val ftpClient = LazyValue<Any?> { TODO("folder explorer: a later issue") }
    @JvmField val ftpsClient = LazyValue<Any?> { TODO("folder explorer: a later issue") }
    @JvmField var nfs: Nfs3? = null
    @JvmField var smbShare: DiskShare? = null
    @JvmField var sftpChannel: ChannelSftp? = null
    @JvmField var webdav: Sardine? = null
    @JvmField var webdavScheme: String? = null
    @JvmField var webdavServer: String? = null

    /** The path shown (relative to the endpoint's root) and its entries (CategoryItem). */
    @JvmField val pathState = LazyValue { MutableLiveData<String>() }
    @JvmField val entriesState = LazyValue { MutableLiveData<List<CategoryItem>>() }

    fun getCurrentPath(): MutableLiveData<String> = pathState.value

    /** Loads the folder shown. */
    suspend fun loadContent(): Any? = TODO("folder explorer: a later issue")

    /** Loads the folder at path; the caller's state machine hands its continuation in. */
    fun load(path: String, completion: Continuation<Any?>): Any? = TODO("folder explorer: a later issue")
}
