package unnamed

import fr.obdalin.mirror.R
import kotlin.coroutines.Continuation
import com.thegrizzlylabs.sardineandroid.DavResource
import fr.obdalin.mirror.ui.activities.Activity_Main
import fr.obdalin.mirror.workers.backup.WebDavTreeLister
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DavListingJob private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val target: Any,
    private val taskId: Int,
    private val option: Boolean
) : suspend (CoroutineScope) -> Any? {

    /**
     * Kind 0 wraps the main activity; taskId is passed on to the backup coroutine.
     */
    constructor(flag: Boolean, main: Activity_Main, taskId: Int, option: Boolean) : this(0, flag, main, taskId, option)

    /** The completion its Java caller passes is unused: a suspend function object receives its continuation at invoke. */
    constructor(flag: Boolean, main: Activity_Main, taskId: Int, option: Boolean, completion: Continuation<*>?) : this(flag, main, taskId, option)

    /**
     * Kind 1 lists a WebDAV session; taskId is unused and fixed at 0.
     */
    constructor(flag: Boolean, session: WebDavTarget, option: Boolean) : this(1, flag, session, 0, option)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind == 0) {
            val main = target as Activity_Main
            // Without flag the backup always launches; with flag it launches only when
            // canStartBackup allows, and the state is refreshed afterwards.
            if (!flag || Activity_Main.checkBatteryLevel(main)) {
                val viewModel = main.getViewModel()
                viewModel.scope.value.launch(block = BackupCoroutine(taskId, false, viewModel, null))
            }
            if (flag) {
                Activity_Main.refreshState(main, option)
            }
            return Unit
        } else {
            val session = target as WebDavTarget
            // Depth -1 asks for the whole tree, 1 for the folder and its direct children only.
            val depth = if (flag) -1 else 1

            val remotePath = session.joinSegments(null, session.endpoint.path, false)

            val resources: List<DavResource> = try {
                session.getClient().list(session.getSafeUrl(remotePath, false), depth)
            } catch (e: Exception) {
                // A 403 on a deep listing is handed over to WebDavTreeLister
                if (!flag || !e.message.toString().contains("403")) {
                    // Any other failure, or a 403 on a shallow listing, is rethrown with the
                    // source name and remote folder.
                    throw ConnectException(
                        session.label,
                        "${session.context.getString(R.string.not_available_on)}: ${session.endpoint.path}",
                        e.message
                    )
                }
                return withContext(
                    session.dispatcher,
                    { WebDavTreeLister(session, remotePath, option).list() }
                )
            }

            val items = mutableListOf<BackupFile>()
            // The entries' paths start with "/folder/"; the task's folder may start with '/' (the form stores it so).
            val folder = session.endpoint.path.trim('/')
            for (item in resources) {
                val directory = item.isDirectory
                val itemName = item.name
                val displayName = item.displayName
                // The entry for the remote folder itself, with no display name and its own path,
                // gets an empty path and is dropped.
                val path = if (
                    !displayName.isNullOrEmpty() ||
                    item.path != "/$folder/"
                ) {
                    val suffix = item.path.substringAfter("/$folder")
                    suffix.substringBeforeLast(itemName)
                } else {
                    ""
                }
                // With option set, directories are left out and only files are kept.
                if (path != "" && (!directory || !option)) {
                    items.add(BackupFile(path, itemName, item.modified.toInstant(), item.contentLength, directory))
                }
            }
            return items
        }
    }
}
