package unnamed

/**
 * An endpoint's check of a file it has just written: success when it is there as sent, canSave
 * whether the endpoint keeps taking files (a change is logged where the endpoint tracks it).
 */
class CopyResult(@JvmField val success: Boolean, @JvmField val canSave: Boolean)
