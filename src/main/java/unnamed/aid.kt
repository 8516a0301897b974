/*
 * Lists the report's cocktails for price entry and writes the entered prices back into the report.
 * getPricingItems merges cocktails that already have a price with unpriced ones and wires each
 * item to a PriceChangeListener. onPricingConfirmed copies each item's price into
 * cocktailsWithPrice, matched by uuid, then hides the keyboard and leaves the screen.
 */
package unnamed

import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.API.volley.promos.entities.CocktailWithBrands
import com.mibedor.cpgcamera.API.volley.promos.entities.CocktailWithPrice
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

class PriceItemsFragment : PricingFragment() {
    private var displayTitle: String = ""

    override fun getTitle(): String
        = getString(R.string.price_to_consumer)

    override fun getPricingItems(): MutableList<PriceItem>
        {
            val mutableList = mutableListOf<PriceItem>()
            val list = appModule.promoReport.cocktailsWithBrands.toMutableList()
            val removed = appModule.promoReport.cocktailsWithPrice.map { it.cocktailWithBrands }
            // Leaves only cocktails without a price, matched by equality; for example,
            // cocktailsWithBrands A, B, C with B priced at 5.0 gives items B at 5.0, then A and C
            // at 0.0.
            list.removeAll(removed)
            val onPriceChangedCallback = PriceChangeListener(this)
            val list2 =
                    appModule.promoReport.cocktailsWithPrice + list.map { CocktailWithPrice(it, 0.0) }
            list2.forEach {

                val aliases = ArrayList<String>()
                // When several entries share one cocktail id, their brand names are shown as
                // aliases so the rows can be told apart.
                if (findMatchingCocktails(it.cocktailWithBrands).size > 1) {
                    aliases.addAll(it.cocktailWithBrands.brands.map { it.name })
                }
                val item: PriceItem = PriceItem.FACTORY
                        .newInstance(it.cocktailWithBrands.cocktail, it.price, aliases, it.cocktailWithBrands.uuid).apply {
                            listener = onPriceChangedCallback
                        }
                mutableList.add(item)
            }
            val titleToDisplay: PromosBlock? = appModule.promoReport.cocktailsWithBrands.map { it.cocktail }.firstOrNull()
            setTitle(titleToDisplay?.name ?: getString(R.string.untitled))
            return mutableList
        }

    override fun onPricingConfirmed() {
        for (item in items) {
            val priceResponse = item.getPriceResponse()
            // An item whose uuid is no longer in cocktailsWithBrands is skipped; otherwise
            // addOrReplace stores its new price.
            appModule.promoReport.cocktailsWithBrands.firstOrNull { it.uuid == priceResponse.uuid }?.let {
                appModule.promoReport.cocktailsWithPrice.addOrReplace(CocktailWithPrice(it, priceResponse.price))
            }
        }
        val view = view!!
        KeyboardUtils.hideKeyboard(view)
        fragmentManager!!.popBackStack()

    }

    override fun setTitle(title: String) {
        displayTitle = title + " " + getString(R.string.promo_price)
    }

    private fun findMatchingCocktails(cocktailWithBrands: CocktailWithBrands): List<CocktailWithBrands> = appModule.promoReport.cocktailsWithBrands.filter { it.cocktail.id == cocktailWithBrands.cocktail.id }
}
