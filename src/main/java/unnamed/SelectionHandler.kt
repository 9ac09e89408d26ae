package unnamed

import android.view.View
import android.widget.AdapterView
import kotlin.jvm.internal.Ref

/**
 * Selection listener of the preset spinner (kind 1): a preset's four colour indexes go to the four
 * colour spinners. The selection the spinner makes by itself when it is filled is let pass, so
 * that it does not replace the colours the tab already shows (a task's own, when it is edited).
 */
class SelectionHandler(
    private val selectionChanged: Ref.BooleanRef,
    private val kind: Int,
    private val fragment: ColorsFragment,
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (selectionChanged.element) {
            selectionChanged.element = false
            return
        }
        val preset = parent!!.getItemAtPosition(position) as SpinnerEntry
        val binding = fragment.binding
        binding.colorsBackgroundSpinner.setSelection(preset.color)
        binding.colorsBorderSpinner.setSelection(preset.stroke)
        binding.colorsIconsSpinner.setSelection(preset.iconTint!!)
        binding.colorsProgressSpinner.setSelection(preset.progressColor!!)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
