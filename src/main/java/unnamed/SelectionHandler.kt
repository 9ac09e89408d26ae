package unnamed

import android.view.View
import android.widget.AdapterView

/** Selection listener of the preset spinner (bare declaration: the members its callers use). */
class SelectionHandler(
    private val selectionChanged: BooleanHolder,
    private val kind: Int,
    private val fragment: PresetFragment,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Unit =
        TODO("editor colours tab: a later issue")

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
