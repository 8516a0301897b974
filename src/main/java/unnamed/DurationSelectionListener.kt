package unnamed

/**
 * Only re-evaluates the confirm button after a frequency pick.
 */
internal class DurationSelectionListener(private val fragment: DurationFrequencyFragment) : ItemClickListener {
    override fun onItemSelected(item: OptionItem?) {
        this.fragment.updateConfirmButton()
    }
}
