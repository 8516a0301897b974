/*
 * Runs when a card in a CocktailGroupItem is removed. It takes the card out of the group's layout
 * and reports it, and when no cards remain it reports the whole group.
 */
package unnamed

import android.content.Context
import com.mibedor.cpgcamera.views.PrivacyCardView

class CocktailGroupItemRemoveCallback(item: CocktailGroupItem, context: Context) : ((PrivacyCardView) -> Unit) {
    private val owner = item;
    private val context = context;
    override fun invoke(view: PrivacyCardView) {
        owner.linearLayout.removeView(view)
        owner.deleteListener.onItemDelete(view)
        if (owner.linearLayout.childCount == 0) {
            owner.deleteListener.onGroupDelete(owner);
        }
    }
}
