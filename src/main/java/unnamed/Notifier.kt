package unnamed

/** A backup run's log: HTML lines (colour tags, bold labels) gathered while the run goes on. */
class Notifier {
    @JvmField val text = StringBuilder()

    /** Adds html to the log; lineBreak ends the line after it. */
    @Synchronized
    fun append(html: String, lineBreak: Boolean) {
        text.append(html)
        if (lineBreak) text.append("<br>")
    }
}
