/*
 * Handles a row tap by removing that brand from the fragment's list and its adapter, reporting the
 * brand through removeReceiver, and refreshing the empty state.
 */
package unnamed

internal class BrandRemovedCallback(private val fragment: AddBrandFragment) : OptionItemClickListener {
    override fun onItemClick(item: OptionItem?) {
        val brandItem = item as BrandQuantityItem
        fragment.brands.remove(brandItem.brandWithQuantity)
        fragment.adapter.removeItem(item)
        fragment.adapter.notifyDataSetChanged()
        ObjectResultReceiver.send(fragment.removeReceiver, brandItem.brandWithQuantity.brand)
        fragment.updateEmptyState()
    }
}
