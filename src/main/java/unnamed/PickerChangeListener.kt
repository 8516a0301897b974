/*
 * Forwards each selection on any attached picker to the fragment, which recomputes its constraints
 * and arcs.
 */
package unnamed

import com.aigestudio.wheelpicker.WheelPicker

internal class PickerChangeListener(private val fragment: PromosShareFragment) : WheelPicker.OnItemSelectedListener {
    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        PromosShareFragment.onPickerChanged(fragment)
    }
}
