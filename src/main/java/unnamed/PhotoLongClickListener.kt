/*
 * Long press opens a themed one-entry popup menu; picking the entry marks adapter selected and
 * passes it to adapter's click listener.
 */
package unnamed

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.PopupMenu
import com.mibedor.cpgcamera.R

class PhotoLongClickListener(private val adapter: PromoReportBlockItem, private val context: Context) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val wrapper = ContextThemeWrapper(context, R.style.PopupMenu)
        val popupMenu = PopupMenu(wrapper, v)
        popupMenu.menu.add(R.string.report_photo_popup_menu_item_1).setOnMenuItemClickListener {
            // Set first so onItemClick already sees the item as selected.
            adapter.selected = true
            adapter.clickListener.onItemClick(adapter)
            true
        }
        popupMenu.show()
        return true
    }

}
