/*
 * Presents cocktail entries as a Grouping keyed by cocktail id. Each sourceIterator call starts a
 * new pass over the source.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.CocktailWithBrands

class CocktailIdGrouping(source: Iterable<CocktailWithBrands>): Grouping<CocktailWithBrands, Int> {
    private val source = source
    override fun sourceIterator(): Iterator<CocktailWithBrands> {
        return source.iterator()
    }

    override fun keyOf(element: CocktailWithBrands) = element.cocktail.id
}
