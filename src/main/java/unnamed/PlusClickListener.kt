/*
 * Raises the listed quantity by one, for example 3 to 4. An unlisted brand gets 1 and is added by
 * refreshQuantity.
 */
package unnamed

import android.view.View

class PlusClickListener(val item: BrandQuantityItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        val targetEntity = item.brandWithQuantity
        val quantityEntity = find(item.list, targetEntity)
        targetEntity.quantity = (quantityEntity?.quantity ?: 0) + 1
        update(item.list, targetEntity)
        BrandQuantityItem.refreshQuantity(item)
    }
}
