/*
 * On a duration click, the clicked block becomes the sole duration selection, the list is redrawn
 * and confirm's state is rechecked.
 */
package unnamed

internal class DurationPickListener(private val fragment: DurationFrequencyFragment) : OptionItemClickListener {
    override fun onItemClick(item: OptionItem?) {
        val blockItem = item as PromoBlockItem
        this.fragment.durations.clear()
        this.fragment.durations.add(blockItem.summarryBlock)
        this.fragment.durationAdapter.notifyDataSetChanged()
        this.fragment.updateConfirmButton()
    }
}
