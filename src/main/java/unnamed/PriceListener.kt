/*
 * Declares one callback, onPriceChanged, that hands a PriceResponse to its implementer.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PriceResponse

interface PriceListener {
    fun onPriceChanged(priceResponse: PriceResponse)
}
