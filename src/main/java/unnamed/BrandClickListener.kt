/*
 * Toggles the item's brand in the shared selected list, redraws its background, then notifies the
 * listener with the item.
 */
package unnamed

import android.view.View

class BrandClickListener(val item: BrandItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (item.selectedBrand.contains(item.brand)) {
            item.selectedBrand.remove(item.brand)
        } else {
            item.selectedBrand.add(item.brand)
        }

        item.refreshState()

        item.clickListener.onItemClick(item)
    }
}
