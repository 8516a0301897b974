/*
 * Removes a brand, delivered as a Parcelable, from the report and also from the brands screen when
 * the holder returns one.
 */
package unnamed

import android.os.Parcelable
import com.mibedor.cpgcamera.API.CPGAPI.Brand

internal class BrandRemoveCallback(fragment: PromoSummaryFragment, brandsScreenHolder: () -> PromosBrandsFragment?) : ObjectResultReceiver<Parcelable>() {
    private val fragment: PromoSummaryFragment
    private val holder: () -> PromosBrandsFragment?
    override fun onCallback(parcelable: Parcelable) {
        // The cast throws if the received object is not a Brand.
        removeBrand(parcelable as Brand)
    }

    /**
     * Removes the brand from the report and from the brands screen, if one is held.
     */
    fun removeBrand(result: Brand) {
        fragment.appModule.promoReport.brands.remove(result)
        // The holder is called at each removal, so it gives the screen current at that moment, or
        // null.
        val brandsFragment = holder()
        if (brandsFragment != null) {
            brandsFragment.removeBrand(result)
        }
    }

    init {
        this.fragment = fragment
        holder = brandsScreenHolder
    }
}
