/*
 * Receives the brands chosen for one cocktail summary item and opens the recap screen. The recap
 * gets that item's block with a copy of those brands, plus the recap receiver this callback was
 * built with.
 */
package unnamed

import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.volley.promos.entities.CocktailWithBrands
import com.mibedor.cpgcamera.API.volley.promos.entities.RecapResponse

class CocktailBrandsCallback internal constructor(private val parent: CocktailItemClickHandler, private val item: PromoSummaryItem, private val callback: ObjectResultReceiver<RecapResponse>) : ObjectResultReceiver<CPGAPI.Brand>() {
    public override fun onCallback(result: List<CPGAPI.Brand>) {
        parent.fragment.showFragment(69, CocktailRecapFragment.companion.newInstance(
                CocktailWithBrands(item.block, result.toMutableList()),
                callback))
    }
}
