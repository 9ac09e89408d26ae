package unnamed

/**
 * What a task's schedule change goes through (bare: scheduling is a later job): the coordinator
 * that cancels and sets its periodic work, and the repository that stores the task's action.
 */
class Holders(@JvmField val notifier: Lazy<Notifications>, @JvmField val repository: BackupJob)

/** Stores what the task's schedule does next (bare: scheduling is a later job). */
fun BackupJob.updateAction(id: Int, action: Int): Unit = TODO("scheduling: a later issue")
