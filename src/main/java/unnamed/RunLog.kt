package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope

/**
 * A backup run's log: HTML lines (colour tags, bold labels) gathered while the run goes on, written
 * to filesDir/<taskId>/logs/<startTime>.log when it ends.
 */
class RunLog {
    /** When the run started: the log file's name and the start of the run's duration. */
    @JvmField val startTime: Long = System.currentTimeMillis()

    @JvmField val lines = ArrayList<String>()

    /** Where the log file is written. */
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Adds html to the log as a line of its own. The flag marks the lines the run writes apart
     * (blank separators, warnings, errors, the summary's figures); every call is one line either way.
     */
    @Synchronized
    fun append(html: String, apart: Boolean) {
        lines.add(html)
    }

    /** Writes the lines gathered so far as task taskId's log file (TaskCoroutine id 7), then starts empty. */
    suspend fun flush(taskId: Int) {
        val entry = synchronized(this) { LogEntry(startTime, ArrayList(lines)).also { lines.clear() } }
        coroutineScope { TaskCoroutine(taskId, entry)(this) }
    }
}
