/*
 * Replaces the report's brands with the received list, then pops the back stack to return to the
 * previous screen.
 */
package unnamed

import com.mibedor.cpgcamera.API.CPGAPI.Brand

internal class BrandsReplaceCallback(private val fragment: PromoSummaryFragment) : ObjectResultReceiver<Brand>() {
    override fun onCallback(result: List<Brand>) {
        fragment.appModule.promoReport.brands.clear()
        fragment.appModule.promoReport.brands.addAll(result)
        fragment.fragmentManager!!.popBackStack()
    }
}
