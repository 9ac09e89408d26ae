package unnamed

/** A job's status notification, by notification id (bare declaration: the members its callers use). */
class StatusNotifier {
    fun showTitle(id: Int, title: String, ongoing: Boolean): Unit = TODO("status notification: a later issue")

    fun showText(id: Int, text: String): Unit = TODO("status notification: a later issue")
}
