package unnamed

/** A backup step failed on one end: source is that end's label, nativeMessage the cause's own text. */
open class BackupException(
    @JvmField val source: String?,
    message: String,
    @JvmField val nativeMessage: String?,
) : RuntimeException(message)
