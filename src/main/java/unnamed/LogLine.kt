package unnamed

/** A row of the log viewer: one line of a run's log (name) and whether it carries html markup (checked). */
data class LogLine(@JvmField val name: String, @JvmField val checked: Boolean)
