/*
 * Holds the two callbacks a cocktail group uses when one card, or the whole group, is removed.
 */
package unnamed

import com.mibedor.cpgcamera.views.PrivacyCardView

open class CocktailGroupDeleteListeners(onItemDelete: (PrivacyCardView) -> Unit, onGroupDelete: (CocktailGroupItem) -> Unit) {
    val onItemDelete = onItemDelete;
    val onGroupDelete = onGroupDelete
}
