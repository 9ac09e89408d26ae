package unnamed

/** An entry of a folder the explorer shows: its name, and whether it is a folder. */
data class ExplorerEntry(@JvmField val name: String, @JvmField val isDirectory: Boolean)
