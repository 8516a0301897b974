/*
 * Hands a row click to the item's listener, passing that item.
 */
package unnamed

import android.view.View

internal class PromoAddEntryClickListener(private val item: PromoAddEntryItem): View.OnClickListener{

    override fun onClick(view: View?) {
        item.itemClickListener.onItemClick(item)
    }

}
