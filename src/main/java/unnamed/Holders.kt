package unnamed

/**
 * What a task's schedule change goes through (bare: nothing in the app builds it): the coordinator
 * that cancels and sets its periodic work, and the repository that stores the task's action.
 */
class Holders(@JvmField val notifier: Lazy<TaskManager>, @JvmField val repository: BackupRepository)

/** Stores what the task's schedule does next (bare: nothing in the app calls it). */
fun BackupRepository.updateAction(id: Int, action: Int): Unit = TODO("scheduling: nothing in the app calls this")
