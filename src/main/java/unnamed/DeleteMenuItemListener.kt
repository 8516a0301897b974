/*
 * Passes the long-pressed item to its delete listener and marks the menu click handled.
 */
package unnamed

import android.view.MenuItem

class DeleteMenuItemListener(private val host: BrandLongClickListener) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        host.item.deleteListener.onItemClick(host.item)
        return true
    }
}
