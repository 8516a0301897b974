package unnamed

/**
 * Only re-evaluates the confirm button after a frequency pick.
 */
internal class DurationSelectionListener(private val fragment: DurationFrequencyFragment) : ItemClickListener2 {
    override fun onItemClick(item: OptionItem?) {
        this.fragment.updateConfirmButton()
    }
}
