/*
 * Toggles the item's category in the shared selection list, redraws the item, then notifies the
 * listener, which thus sees the new selection.
 */
package unnamed

import android.view.View

class BrandCategoryClickListener(val item: BrandCategoryItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        val alreadySelected = item.selectedCategory.contains(item.caterory)
        if (alreadySelected) {
            item.selectedCategory.remove(item.caterory)
        } else {
            item.selectedCategory.add(item.caterory)
        }

        item.refresh()

        item.clickListener.onItemClick(item)
    }
}
