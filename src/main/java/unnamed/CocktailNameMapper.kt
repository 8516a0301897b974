/*
 * Maps a cocktail entry to the trimmed name of its inner cocktail.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.CocktailWithBrands

internal object CocktailNameMapper {

  fun toCocktailName(cocktail: CocktailWithBrands): String {
    return cocktail.cocktail.name.trim()
  }
}
