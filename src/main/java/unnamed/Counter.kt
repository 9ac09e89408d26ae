package unnamed

/** How many users a shared job has; the job is cancelled once it drops to 0 (TaskCoroutine id 3). */
class Counter {
    @JvmField var count: Int = 0
}
