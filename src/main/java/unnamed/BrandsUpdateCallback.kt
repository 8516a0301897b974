/*
 * Rebuilds both the report's brand list and its brand quantities from one received list, so both
 * hold the same brands in the same order.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.BrandWithQuantity

internal class BrandsUpdateCallback(fragment: PromoSummaryFragment) : ObjectResultReceiver<BrandWithQuantity>() {
    private val fragment: PromoSummaryFragment
    override fun onCallback(result: List<BrandWithQuantity>) {
        fragment.appModule.promoReport.brands.clear()
        fragment.appModule.promoReport.brands.addAll(result.map { it.brand })
        fragment.appModule.promoReport.brandsQuantity.clear()
        fragment.appModule.promoReport.brandsQuantity.addAll(result)
    }

    init {
        this.fragment = fragment
    }
}
