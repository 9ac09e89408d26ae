package unnamed

/**
 * The log viewer's adapter's line colours, read from the theme of its context: kind 0 the primary
 * text colour (marked-up lines), kind 1 the secondary one (plain lines).
 */
class LogLineColorSupplier(private val adapter: LogListAdapter, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val attribute = if (kind == 0) android.R.attr.textColorPrimary else android.R.attr.textColorSecondary
        val values = adapter.context.obtainStyledAttributes(intArrayOf(attribute))
        return values.getColor(0, 0).also { values.recycle() }
    }
}
