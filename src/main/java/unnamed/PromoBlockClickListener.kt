/*
 * Toggles this block in the shared selection list, redraws only this item, then notifies the
 * item's listener.
 */
package unnamed

import android.view.View

internal class PromoBlockClickListener(private val item: PromoBlockItem): View.OnClickListener{

    override fun onClick(view: View?) {

        if (item.selectedBlocks.contains(item.summarryBlock))
            item.selectedBlocks.remove(item.summarryBlock)
        else
            item.selectedBlocks.add(item.summarryBlock)

        item.updateView()

        item.clickListener.onItemClick(item)

    }

}
