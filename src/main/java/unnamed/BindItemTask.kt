package unnamed

import android.widget.TextView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Styles a log row from its line's checked flag (the line carries html markup), one step per
 * kind: 0 renders a marked-up line through the adapter's binder, 1 colours it (primary for a
 * marked-up line, secondary for a plain one), 2 lets a marked-up line (a warning, an error, the
 * summary) be selected and copied.
 */
class BindItemTask private constructor(
    private val kind: Int,
    private val checked: Boolean,
    private val holder: LogLineHolder,
    private val adapter: LogListAdapter,
    private val name: String,
) : suspend (CoroutineScope) -> Any? {

    constructor(checked: Boolean, holder: LogLineHolder, adapter: LogListAdapter, name: String, completion: Continuation<*>?) :
        this(0, checked, holder, adapter, name)

    constructor(checked: Boolean, name: String, adapter: LogListAdapter, holder: LogLineHolder, completion: Continuation<*>?) :
        this(1, checked, holder, adapter, name)

    constructor(holder: LogLineHolder, checked: Boolean, name: String, adapter: LogListAdapter, completion: Continuation<*>?) :
        this(2, checked, holder, adapter, name)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val text = holder.binding.text as TextView
        when (kind) {
            0 -> if (checked) text.text = adapter.binder(name)
            1 -> text.setTextColor((if (checked) adapter.`markupColor$delegate` else adapter.`plainColor$delegate`).value as Int)
            else -> text.setTextIsSelectable(checked)
        }
        return Unit
    }
}
