package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

/**
 * An SMB endpoint of a backup (bare declaration: the members TaskCoroutine uses): endpoint is its
 * stored settings, connectionName its label in messages, dispatcher where its network calls run.
 */
class SmbBackupWorker(
    @JvmField val context: Context,
    @JvmField val endpoint: BackupEndpoint,
    @JvmField val connectionName: String?,
    @JvmField val dispatcher: CoroutineDispatcher,
) {
    /** The label its failures name, under the name TaskCoroutine reads. */
    val activity: String?
        get() = connectionName
}
