/*
 * Offers the cocktail types enabled by the report's promo type config, in the order that config
 * lists them, and stores the chosen ones as the report's cocktailsWithBrands. Items are built from
 * the base class's selected elements plus the displayed ones, with taps routed to
 * CocktailItemClickHandler. The confirm button is hidden once the base view is created.
 */
package unnamed

import com.mibedor.cpgcamera.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.volley.promos.entities.CocktailWithBrands
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

class CocktailBlocksFragment : PromosSelectionFragment() {
    override fun getTitle(): String
        = getString(R.string.add_promos_cocktail)

    override fun getDisplayedElements(): MutableList<PromosBlock>
        {
            val list = appModule.allCocktails.filter {
                appModule.promoReport.promoTypeConfig.cocktailTypes.contains(it.id)
            }.toMutableList()
            // Position of each cocktail type in the configured order
            val positions = appModule.promoReport.promoTypeConfig.cocktailTypes.withIndex().associate { it.value to it.index }
            // MapComparator looks up each block's position; ids missing from positions compare as
            // null and so sort last, for example with cocktailTypes 7, 3 a block with id 3 follows
            // id 7.
            val comparator = nullsLast(naturalOrder<Int>())
            list.sortWith(MapComparator(comparator as Comparator<Any?>, positions as Map<Any?, Any?>))
            return list
        }

    override fun getAllElements(): MutableList<PromosBlock>
        = appModule.promoReport.cocktailsWithBrands.map { it.cocktail }.toMutableList()

    override fun setSelectedElements(blocks: MutableList<PromosBlock>) {
        // Replaces the whole list, so each selected cocktail starts with an empty brand list and
        // earlier brand choices are dropped.
        appModule.promoReport.cocktailsWithBrands = blocks.map { CocktailWithBrands(it, mutableListOf<CPGAPI.Brand>()) }.toMutableList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            btnConfirm.visibility = View.GONE
        }
    }

    override fun populateAdapter() {
        val items: List<PromoSummaryItem> = PromoSummaryItem.FACTORY.createItems(getSelectedElements(), getDisplayedElements(), CocktailItemClickHandler(this@CocktailBlocksFragment))
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }
}
