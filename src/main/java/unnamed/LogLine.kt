package unnamed

/** A row of the log viewer: one line of a run's log (text) and whether it carries html markup (markedUp). */
data class LogLine(@JvmField val text: String, @JvmField val markedUp: Boolean)
