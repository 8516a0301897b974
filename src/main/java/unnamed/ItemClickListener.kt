/*
 * Forwards a view click to adapter.clickListener, passing adapter itself as the item.
 */
package unnamed

import android.view.View

class ItemClickListener(private val adapter: PromoReportBlockItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.clickListener.onItemClick(adapter)
    }
}
