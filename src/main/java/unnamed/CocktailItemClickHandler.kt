/*
 * Handles a click on a cocktail summary item in two steps. It opens a brand picker that starts
 * with no brands, and the brands callback it passes opens the recap screen with a receiver built
 * for this fragment.
 */
package unnamed

import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.modules.PromosAppModule

internal class CocktailItemClickHandler(val fragment: CocktailBlocksFragment) : OptionItemClickListener {
    override fun onItemClick(item: OptionItem?) {
        // An item of any other type, or null, makes this cast throw.
        val cocktailItem = item as PromoSummaryItem
        val fragmentCompanion = CocktailBlocksFragmentFactory
        val module: PromosAppModule = fragment.appModule
        val baseFragment: BasePromosFragment = fragment
        // Throws when the fragment has no fragment manager, as when it is detached.
        val fragmentManager = fragment.fragmentManager!!
        val recapReceiver = fragmentCompanion.createReceiver(module, baseFragment, fragmentManager)
        val brandsCallback = CocktailBrandsCallback(this, cocktailItem, recapReceiver)
        fragment.showFragment(66, PromosBrandsFragment.newInstance(ArrayList<CPGAPI.Brand>(), brandsCallback))
    }
}
