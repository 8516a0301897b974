/*
 * Handles a tap on an option tile by sending its block to the fragment's receiver, then moving
 * that block to the end of the selected list and redrawing the grid.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

internal class OptionSelectHandler(private val fragment: OptionsFragment, private val items: MutableList<PromosBlock>) : (OptionItem) -> Unit {

    override fun invoke(item: OptionItem) {
        onOptionSelected(item as PromoBlockItem)
    }

    fun onOptionSelected(item: PromoBlockItem) {
        ObjectResultReceiver.send(fragment.receiver, item.summarryBlock)
        items.remove(item.summarryBlock)
        items.add(item.summarryBlock)
        fragment.adapter.notifyDataSetChanged()
    }
}
