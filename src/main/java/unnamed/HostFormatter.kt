package unnamed

/** The host of an endpoint as it goes into a URL: endpoints store it Base64-encoded. */
object HostFormatter {
    @JvmStatic
    fun format(host: String): String = Base64Decoder.decodeString(host)
}
