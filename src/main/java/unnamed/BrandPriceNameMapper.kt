/*
 * Maps a brand to its trimmed name for the price-to-consumer cocktail line.
 */
package unnamed

import com.mibedor.cpgcamera.API.CPGAPI

internal object BrandPriceNameMapper {

  fun toBrandName(brand: CPGAPI.Brand): String {
    return brand.name.trim()
  }
}
