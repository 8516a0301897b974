/*
 * Acts on a recap result: the returned cocktail, if there is one, is added to the report or
 * replaces its entry there, then the action type chooses the next step.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.volley.promos.entities.RecapResponse
import com.mibedor.cpgcamera.modules.PromosAppModule

class RecapResultReceiver(
        val appModule: PromosAppModule,
        val fragment: BasePromosFragment,
        val fragmentManager: FragmentManager
) : ObjectResultReceiver<RecapResponse>() {

    override fun onCallback(result: RecapResponse) {
        val recap = result
        if (recap.cocktailWithBrands != null) {
            appModule.promoReport.cocktailsWithBrands.addOrReplace(recap.cocktailWithBrands)
        }
        if (recap.actionType === RecapResponse.Type.ADD) {
            fragment.showFragment(68, CocktailBlocksFragment())
        } else if (recap.actionType === RecapResponse.Type.EDIT) {
            val receiver = BrandsCallbackReceiver(this@RecapResultReceiver, recap)
            // Edit opens the brand picker with this cocktail's brands, and BrandsCallbackReceiver
            // writes the picked brands back.
            PromosBrandsFragment.newInstance(recap.cocktailWithBrands?.brands as java.util.ArrayList<CPGAPI.Brand>, receiver).let {
                fragment.showFragment(66, it)
            }
        } else if (recap.actionType === RecapResponse.Type.DONE) {
            // Flag 0 pops back to the PromoSummaryFragment entry and keeps that entry itself on
            // the stack.
            fragmentManager.popBackStack(PromoSummaryFragment::class.java.simpleName, 0)
        }
    }
}
