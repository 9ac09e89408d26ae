package unnamed

/** A message to post as the notification of task id (a null message posts nothing). */
data class RunningWork(
    @JvmField val id: Int,
    @JvmField val message: String?,
)
