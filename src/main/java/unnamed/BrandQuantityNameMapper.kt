/*
 * Maps a brand to its trimmed name for the brands-with-quantity line.
 */
package unnamed

import com.mibedor.cpgcamera.API.CPGAPI

internal object BrandQuantityNameMapper {

  fun toBrandName(brand: CPGAPI.Brand): String {
    return brand.name.trim()
  }
}
