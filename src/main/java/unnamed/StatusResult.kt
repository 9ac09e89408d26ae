package unnamed

/** A task's state as the enable action's status refresh reads it: whether and how it is shown. */
class StatusResult(@JvmField val state: State) {
    class State(
        @JvmField val visible: Boolean,
        @JvmField val ongoing: Boolean,
        @JvmField val silent: Boolean,
        @JvmField val indeterminate: Boolean,
        @JvmField val progress: Int,
        @JvmField val max: Int,
        @JvmField val smallIcon: Int,
        @JvmField val color: Int,
    )
}
