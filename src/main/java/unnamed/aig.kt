/*
 * Wraps construction of a RecapResultReceiver, which BrandsCallbackReceiver uses when it reopens
 * the cocktail recap.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import com.mibedor.cpgcamera.API.volley.promos.entities.RecapResponse
import com.mibedor.cpgcamera.modules.PromosAppModule

object CocktailBlocksFragmentFactory {
    fun createReceiver(appModule: PromosAppModule, basePromosFragment: BasePromosFragment, fragmentManager: FragmentManager): ObjectResultReceiver<RecapResponse>
            = RecapResultReceiver(appModule, basePromosFragment, fragmentManager)
}
