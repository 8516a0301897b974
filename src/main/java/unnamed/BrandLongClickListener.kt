package unnamed

import androidx.appcompat.view.ContextThemeWrapper

import android.content.Context
import android.view.View
import android.widget.PopupMenu

class BrandLongClickListener(val item: BrandQuantityItem, private val context: Context) : View.OnLongClickListener {

    /**
     * Opens a menu whose only entry is delete; returning true consumes the press so no click
     * follows.
     */
    override fun onLongClick(v: View?): Boolean {
        // 2131820851: popup menu theme
        val wrapper = ContextThemeWrapper(context, 2131820851)
        val popupMenu = PopupMenu(wrapper, v)
        // 2131755100: title of the delete entry
        popupMenu.menu.add(2131755100).setOnMenuItemClickListener(DeleteMenuItemListener(this))
        popupMenu.show()

        return true
    }

}
