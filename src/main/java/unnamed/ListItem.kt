package unnamed

/** A row of the log viewer's file list: the log file's name and whether it is checked. */
data class ListItem(@JvmField val name: String, @JvmField val checked: Boolean)
