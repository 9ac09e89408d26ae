package unnamed

/** One run's log: the lines written to filesDir/<taskId>/logs/<startTime>.log (TaskCoroutine id 7). */
class LogEntry(
    @JvmField val startTime: Long,
    @JvmField val lines: List<String>,
)
