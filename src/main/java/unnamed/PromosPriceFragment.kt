/*
 * Builds the price rows for the current promo report, one row per brand in the report. Brands that
 * already have a price start with that price, and the rest start at 0.0. Every row shares a single
 * listener that refreshes the confirm button whenever a price changes. On confirm, each row's
 * price is written back into brandsWithPrice, then the keyboard is hidden and the fragment pops
 * itself off the back stack.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.BrandWithPrice
import com.mibedor.cpgcamera.API.volley.promos.entities.PriceResponse
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.R

class PromosPriceFragment: PricingFragment() {
    /**
     * Only set by the setTitle override below.
     */
    private var currentTitle = ""

    override fun getTitle(): String {
        return getString(R.string.price_to_consumer)
    }

    override fun getPricingItems(): MutableList<PriceItem> {
        val items = ArrayList<PriceItem>()

        val brandsWithoutPrice = appModule.promoReport.brands.toMutableList()
        // Removes priced brands by equality, so each brand gets exactly one row.
        brandsWithoutPrice.removeAll(appModule.promoReport.brandsWithPrice.map { it.brand })

        val changeHandler = object : PriceListener {
            override fun onPriceChanged(priceResponse: PriceResponse) {
                updateConfirmButton()
            }
        }
        appModule.promoReport.brandsWithPrice.forEach { brandWithPrice ->
            items.add(
                PriceItem.newInstance(
                    PromosBlock(
                        brandWithPrice.brand.id, brandWithPrice.brand.name, brandWithPrice.brand.logo
                    ),
                    brandWithPrice.price
                ).apply {
                    listener = changeHandler
                })
        }

        brandsWithoutPrice.forEach { brand ->
            items.add(
                PriceItem.newInstance(
                    PromosBlock(
                        brand.id, brand.name, brand.logo
                    ),
                    0.0
                ).apply {
                    listener = changeHandler
                })
        }

        // Uses the first brand's name, or the untitled string when the report has no brands.
        val title = appModule.promoReport.brands.firstOrNull()?.name ?: getString(R.string.untitled)
        setTitle(title)


        return items
    }

    override fun onPricingConfirmed() {
        //save brands and their prices to promo report
        items.forEach{
            val priceResponse = it.getPriceResponse()
            // Rows whose item id matches no brand in the report are skipped rather than saved.
            val brand = appModule.promoReport.brands.find { brand -> brand.id == priceResponse.item.id }
            if(brand != null) {
                appModule.promoReport.brandsWithPrice.addOrReplace(BrandWithPrice(brand, priceResponse.price))
            }
        }

        // The fragment must still have a view here, and it must still be attached to a fragment
        // manager.
        KeyboardUtils.hideKeyboard(view!!)
        fragmentManager!!.popBackStack()
    }

    override fun setTitle(title: String) {
        currentTitle = title
    }

}
