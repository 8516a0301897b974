/*
 * A long press on an option row opens a themed popup menu with a single delete entry. The listener
 * keeps the fragment, the row and its option, so DeleteOptionListener can unlink all three.
 */
package unnamed

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import com.mibedor.cpgcamera.API.volley.promos.entities.BaseOption
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.views.OptionView

class OptionLongClickListener(
        val fragment: OptionsRecapFragment,
        val optionView: OptionView,
        val option: BaseOption) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        // Needs the fragment to be attached; a null context throws here.
        val themedContext = ContextThemeWrapper(fragment.context!!, R.style.PopupMenu)
        val popupMenu = PopupMenu(themedContext, view)
        popupMenu.menu.add(R.string.option_delete)
                .setOnMenuItemClickListener(DeleteOptionListener(this))
        popupMenu.show()
        return true
    }
}
