/*
 * Pairs a description line with the screen flow that produced it, or null.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow

internal data class FlowWithString(
  val promoScreenFlow: PromoScreenFlow?,
  val string: String,
)
