/*
 * Lowers the listed quantity by one but never below 1, so 5 becomes 4 and 1 stays 1. It then
 * writes the entry back and redraws.
 */
package unnamed

import android.view.View

class MinusClickListener(val item: BrandQuantityItem) : View.OnClickListener {

    override fun onClick(v: View?) {
        val targetEntity = item.brandWithQuantity
        val quantityEntity = find(item.list, targetEntity)
        val currentQuantity = (quantityEntity?.quantity ?: 1) - 1
        targetEntity.quantity = if (currentQuantity < 1) 1 else currentQuantity
        update(item.list, targetEntity)
        BrandQuantityItem.refreshQuantity(item)
    }
}
