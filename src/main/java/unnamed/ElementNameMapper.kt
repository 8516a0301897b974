/*
 * Maps a promos block to its trimmed name for the elements line.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

internal object ElementNameMapper {

  fun toName(element: PromosBlock): String {
    return element.name.trim()
  }
}
