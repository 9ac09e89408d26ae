package unnamed

/** The view model's notifications object (ObjectFactory kind 25) under the name its callers cast to. */
typealias NotificationManager2 = Notifications

/** Posts the result of run id of a task: its name, both paths, counts, time taken and last run date. */
fun Notifications.showResult(
    id: Int,
    name: String,
    sourcePath: String,
    targetPath: String,
    fileCount: Int,
    byteCount: Long,
    errorCount: Int,
    elapsed: Long,
    lastDate: Long?,
) {
    TODO("result notifications: a later issue")
}

/** Posts that run id was started by schedule schedulerId. */
fun Notifications.showSchedule(id: Int, schedulerId: String) {
    TODO("result notifications: a later issue")
}
