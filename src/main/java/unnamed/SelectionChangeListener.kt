/*
 * Re-checks whether the confirm button should be enabled after any option click.
 */
package unnamed

internal class SelectionChangeListener(private val instance: PromosSelectionFragment) : OptionItemClickListener {
    
    override fun onItemClick(item: OptionItem?) {
        PromosSelectionFragment.refreshConfirmState(instance)
    }
}
