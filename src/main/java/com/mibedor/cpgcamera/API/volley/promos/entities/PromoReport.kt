package com.mibedor.cpgcamera.API.volley.promos.entities

import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.volley.Location
import com.mibedor.cpgcamera.utils.PhotoData
import java.util.Date
import java.util.UUID

/**
 * One promotion being reported in the promos module: where and for which brand type, its category
 * and promotion type, and the answers of each step of the type's flow. The photos and the rendered
 * report image are files of the app.
 */
class PromoReport {
    /**
     * Tells this report apart from the others of the session (the rows of the summary list are keyed by it).
     */
    var uuid: String = UUID.randomUUID().toString()
    var location: Location? = null
    var currentBrandType: PromoBrandType? = null
    var category: PromotionCategory = PromotionCategory(0, "")
    var promoTypeConfig: PromotionTypeConfiguration = PromotionTypeConfiguration()
    var createdTimeStamp: Date? = null

    var themes: MutableList<PromosBlock> = mutableListOf()
    var elements: MutableList<PromosBlock> = mutableListOf()
    var duration: PromosBlock? = null
    var frequency: PromosBlock? = null
    var status: PromosBlock? = null
    var positions: PromosBlock? = null

    var brands: MutableList<CPGAPI.Brand> = mutableListOf()
    var brandsQuantity: MutableList<BrandWithQuantity> = mutableListOf()
    var brandsWithPrice: MutableList<BrandWithPrice> = mutableListOf()
    var cocktailsWithBrands: MutableList<CocktailWithBrands> = mutableListOf()
    var cocktailsWithPrice: MutableList<CocktailWithPrice> = mutableListOf()
    var wineOption: MutableList<WineOption> = mutableListOf()
    var spiritOption: MutableList<SpiritOption> = mutableListOf()
    var share: OptionData? = null

    var photoData: MutableList<PhotoData> = mutableListOf()
    var photoForDisplay: PhotoData? = null
    var finalPhoto: String? = null

    /**
     * Every step of the summary flow has its answer (the same rules as the summary rows).
     */
    val isAllFieldsFilledInSummaryReport: Boolean
        get() = promoTypeConfig.screenFlows.all { flow ->
            when (flow) {
                PromoScreenFlow.THEME -> themes.isNotEmpty()
                PromoScreenFlow.DURATION -> duration != null && frequency != null
                PromoScreenFlow.ELEMENTS -> elements.isNotEmpty()
                PromoScreenFlow.STATUS -> status != null
                PromoScreenFlow.POSITION -> positions != null
                PromoScreenFlow.PHOTOS -> photoData.isNotEmpty()
                PromoScreenFlow.PRICE_TO_CONSUMER_COCKTAIL -> cocktailsWithPrice.isNotEmpty()
                PromoScreenFlow.PRICE_TO_CONSUMER_BRANDS -> brandsWithPrice.isNotEmpty()
                PromoScreenFlow.COCKTAIL_RECAP -> cocktailsWithBrands.isNotEmpty()
                PromoScreenFlow.BRANDS_WITH_BRAND_QUANTITY_SBS -> brandsQuantity.isNotEmpty()
                PromoScreenFlow.BRANDS_SBS -> brands.isNotEmpty()
                else -> true
            }
        }

    companion object {
        /**
         * A new report, dated now.
         */
        @JvmStatic
        fun newInstance(): PromoReport {
            val report = PromoReport()
            report.createdTimeStamp = Date()
            return report
        }
    }
}
