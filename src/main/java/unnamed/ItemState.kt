package unnamed

/** A task as "start all" sees it: its id and its Wi-Fi-only flag (opt_const_wifi). */
data class ItemState(
    @JvmField val id: Int,
    @JvmField val wifiOnly: Boolean,
)
