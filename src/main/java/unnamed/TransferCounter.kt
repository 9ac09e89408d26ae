package unnamed

/**
 * A backup run's counters: files and bytes copied and deleted (added to the task's statistics at
 * the end), and the progress shown while it runs.
 */
class TransferCounter {
    @Volatile var copiedFiles: Int = 0
    @Volatile var copiedBytes: Long = 0L
    @Volatile var deletedFiles: Int = 0
    @Volatile var deletedBytes: Long = 0L
    /** Bytes of the files whose transfer has ended; the lanes' current files are in slotTotals. */
    @Volatile var progress: Long = 0L
    @Volatile var maxProgress: Long = 0L
    @Volatile var errors: Int = 0
    @Volatile var successes: Int = 0
    /** Bytes of the files whose transfer failed (after the last attempt). */
    @Volatile var errorSize: Long = 0L
    @Volatile var errorTotal: Long = 0L
    @Volatile var label: String? = null

    /** Bytes sent so far by each transfer lane (slot 1 is index 0). */
    @JvmField val slotTotals = LongArray(5)

    @Synchronized
    fun snapshot(): ProgressUpdate = ProgressUpdate(progress + slotTotals.sum(), maxProgress, errors, successes, label)
}

/** The progress of a run at one moment; current and total are what the task's card shows. */
class ProgressUpdate(
    @JvmField val progress: Long,
    @JvmField val maxProgress: Long,
    @JvmField val errors: Int,
    @JvmField val successes: Int,
    @JvmField val label: String?,
) {
    val current: Long get() = progress
    val total: Long get() = maxProgress
}
