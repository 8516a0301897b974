/*
 * Builds a CocktailRecapFragment whose arguments hold the cocktail, which may be null, and the
 * receiver, under the keys that its onCreate reads back.
 */
package unnamed

import android.os.Bundle
import com.mibedor.cpgcamera.API.volley.promos.entities.CocktailWithBrands
import com.mibedor.cpgcamera.API.volley.promos.entities.RecapResponse

class RecapFragmentCompanion {
  fun newInstance(cocktails: CocktailWithBrands?, receiver: ObjectResultReceiver<RecapResponse>): CocktailRecapFragment {
    val args = Bundle()
    args.putParcelable("cocktailsWithBrands", cocktails)
    args.putParcelable("receiver", receiver)
    val fragment = CocktailRecapFragment()
    fragment.arguments = args
    return fragment
  }
}
