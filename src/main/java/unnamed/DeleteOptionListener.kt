/*
 * Handles the popup's delete item for one option. It removes the row from the layout and from the
 * tracking list, then drops the option from the report list that matches the fragment's type.
 */
package unnamed

import android.view.MenuItem
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType

class DeleteOptionListener(private val owner: OptionLongClickListener) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        owner.fragment.linearLayout.removeView(owner.optionView)
        owner.fragment.optionViewList.remove(owner.optionView)

        if (owner.fragment.optionType == OptionType.WINE) {
            owner.fragment.promosModule.promoReport.wineOption.remove(owner.option)
        } else if (owner.fragment.optionType == OptionType.SPIRIT) {
            owner.fragment.promosModule.promoReport.spiritOption.remove(owner.option)
        }


        // Re-run so that Done turns off once the last option is gone.
        owner.fragment.updateButtons()
        // Returning true marks the menu click as consumed.
        return true
    }
}
