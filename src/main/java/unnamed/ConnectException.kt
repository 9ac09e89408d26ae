package unnamed

/**
 * An endpoint could not be reached, listed, read or written: source is the endpoint's label (null
 * when the message already names it), detail the cause's own text.
 */
class ConnectException(
    source: String?,
    message: String,
    @JvmField val detail: String?,
) : BackupException(source, message, detail) {
    @JvmField val details: String? = detail
}
