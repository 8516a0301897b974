/*
 * When a brand list arrives, merges it with the report's current brand quantities and opens screen
 * 64 with the merged list and the two forwarded callbacks. The report's own quantity list is read
 * but not changed here.
 */
package unnamed

import com.mibedor.cpgcamera.API.CPGAPI.Brand
import com.mibedor.cpgcamera.API.volley.promos.entities.BrandWithQuantity
import com.mibedor.cpgcamera.utils.ListDiffRemover

internal class BrandQuantityCallback(fragment: PromoSummaryFragment, successCallback: ObjectResultReceiver<*>?, cancelCallback: ObjectResultReceiver<*>?) : ObjectResultReceiver<Brand>() {
    private val fragment: PromoSummaryFragment
    private val successCallback: ObjectResultReceiver<*>?
    private val cancelCallback: ObjectResultReceiver<*>?
    override fun onCallback(result: List<Brand>) {
        // A mutable copy, so the removal and additions below leave the report's list untouched.
        val brands: MutableList<BrandWithQuantity> = fragment.appModule.promoReport.brandsQuantity.toMutableList()
        ListDiffRemover.removeSharedElements(brands, result.map { BrandWithQuantity(it, 1) })
        // Each received brand whose quantity-1 entry is not already in the report's list is
        // appended with quantity 1; indexOf depends on how BrandWithQuantity defines equality.
        for (brand in result) {
            val newBrand = BrandWithQuantity(brand, 1)
            if (fragment.appModule.promoReport.brandsQuantity.indexOf(newBrand) == -1) {
                brands.add(newBrand)
            }
        }
        fragment.showFragment(64, AddBrandFragmentFactory.newInstance(brands, successCallback, cancelCallback))
    }

    init {
        this.fragment = fragment
        this.successCallback = successCallback
        this.cancelCallback = cancelCallback
    }
}
