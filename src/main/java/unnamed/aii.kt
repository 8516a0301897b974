/*
 * Receives the brands picked after an edit, replaces the brands of the report entry whose uuid
 * matches the recap's cocktail, and reopens the cocktail recap with a fresh RecapResultReceiver.
 */
package unnamed

import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.volley.promos.entities.RecapResponse

class BrandsCallbackReceiver(
        private val parent: RecapResultReceiver,
        private val response: RecapResponse
) : ObjectResultReceiver<CPGAPI.Brand>() {

    override fun onCallback(brandsResponse: List<CPGAPI.Brand>) {
        val brands = brandsResponse
        // Throws if that entry is no longer in the report.
        val deRef = parent.appModule.promoReport.cocktailsWithBrands.firstOrNull { it.uuid == response.cocktailWithBrands!!.uuid }!!
        deRef.brands.clear()
        deRef.brands.addAll(brands)
        parent.fragment.showFragment(69, CocktailRecapFragment.companion.newInstance(null, CocktailBlocksFragmentFactory.createReceiver(parent.appModule, parent.fragment, parent.fragmentManager)))
    }
}
