/*
 * Given to the frequency section; on a click it only rechecks the confirm button's state.
 */
package unnamed

internal class DurationSelectionListener(private val fragment: DurationFrequencyFragment) : OptionItemClickListener {
    override fun onItemClick(item: OptionItem?) {
        this.fragment.updateConfirmButton()
    }
}
