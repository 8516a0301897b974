/*
 * Maps the flow of a clicked summary item to the screen that edits it. Most flows open a new
 * fragment through showFragment with a numeric code, while the brand, brand-quantity and cocktail
 * flows go through the summary fragment's own picker methods.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow
import com.mibedor.cpgcamera.modules.PromosAppModule
import com.mibedor.cpgcamera.utils.PhotoData

/**
 * Opens the screen that edits the flow of the selected summary item.
 */
internal class FlowSelectionListener(private val appModule: PromosAppModule, private val fragment: PromoSummaryFragment, private val photoData: List<PhotoData>) : OptionItemClickListener {
    override fun onItemClick(item: OptionItem?) {
        // The cast throws if the clicked item is not a PromoReportItem, including when it is null.
        val flow = (item as PromoReportItem).flow
        // Any flow not listed here is ignored by the else branch.
        when (flow) {
            PromoScreenFlow.THEME -> fragment.showFragment(61, PromoThemeFragment())
            PromoScreenFlow.ELEMENTS -> fragment.showFragment(62, ElementsFragment())
            PromoScreenFlow.POSITION -> fragment.showFragment(67, PositionFragment())
            PromoScreenFlow.BRANDS_SBS -> fragment.showBrandPicker()
            PromoScreenFlow.STATUS -> fragment.showFragment(65, PromoStatusFragment())
            PromoScreenFlow.DURATION -> fragment.showFragment(63, DurationFrequencyFragment())
            PromoScreenFlow.COCKTAIL_RECAP -> fragment.showCocktailPicker()
            // Both price flows use code 70 but open different screens, and each opens only when
            // the report has cocktails or brands respectively; otherwise the click does nothing.
            PromoScreenFlow.PRICE_TO_CONSUMER_COCKTAIL -> if (!appModule.promoReport.cocktailsWithBrands.isEmpty()) {
                fragment.showFragment(70, PriceItemsFragment())
            }
            PromoScreenFlow.PRICE_TO_CONSUMER_BRANDS -> if (!appModule.promoReport.brands.isEmpty()) {
                fragment.showFragment(70, PromosPriceFragment())
            }
            PromoScreenFlow.BRANDS_WITH_BRAND_QUANTITY_SBS -> fragment.showBrandQuantityPicker()
            else -> {
            }
        }
    }
}
