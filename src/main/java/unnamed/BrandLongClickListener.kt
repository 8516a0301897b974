/*
 * On a long press, opens a popup menu anchored to the pressed view with one delete entry, which
 * passes the item to its delete listener.
 */
package unnamed

import com.mibedor.cpgcamera.R
import androidx.appcompat.view.ContextThemeWrapper

import android.content.Context
import android.view.View
import android.widget.PopupMenu

class BrandLongClickListener(val item: BrandQuantityItem, private val context: Context) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // R.style.PopUpMenu: popup menu theme
        val wrapper = ContextThemeWrapper(context, R.style.PopUpMenu)
        val popupMenu = PopupMenu(wrapper, v)
        // R.string.dialog_delete: title of the delete entry
        popupMenu.menu.add(R.string.dialog_delete).setOnMenuItemClickListener(DeleteMenuItemListener(this))
        popupMenu.show()

        // Returning true marks the long press as handled.
        return true
    }

}
