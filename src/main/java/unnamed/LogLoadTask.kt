package unnamed

import java.io.File
import kotlin.coroutines.Continuation

/**
 * Reads the store's logs. Kind 0 lists the log files of the store's folder, newest first, as its
 * pages and gives their LoadState (page 1 when there is one), or null when the folder cannot be
 * listed (no run has written a log); kind 1 gives the lines of the page shown as ListItems, a
 * line being checked when it carries the writer's html markup. A Function2 body, as
 * FtpOperationCoroutine and BackupFileTask hand it to withContext.
 */
class LogLoadTask(
    @JvmField val kind: Int,
    completion: Continuation<Any?>?,
    @JvmField val store: LogStore,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        if (kind == 0) {
            val names = File(store.logDir).list() ?: return null
            // The names are start times: sorted as text, backwards, the newest run comes first.
            store.files = names.filter { it.endsWith(".log") }.sortedDescending()
            store.pageCount = store.files.size
            store.currentPage = if (store.pageCount > 0) 1 else 0
            return LoadState(store.currentPage, store.pageCount)
        }
        store.loading.postValue(true)
        try {
            val name = store.files.getOrNull(store.currentPage - 1) ?: return emptyList<LogLine>()
            return File(store.logDir, name).readLines().map { LogLine(it, it.contains('<')) }
        } catch (e: java.io.IOException) {
            // The file was removed meanwhile (a newer run's retention): the page shows no line.
            return emptyList<LogLine>()
        } finally {
            store.loading.postValue(false)
        }
    }
}
