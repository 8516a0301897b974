/*
 * Maps a brand to its name with surrounding whitespace trimmed.
 */
package unnamed

import com.mibedor.cpgcamera.API.CPGAPI

internal object BrandNameMapper {

  fun toBrandName(brand: CPGAPI.Brand): String {
    return brand.name.trim()
  }
}
