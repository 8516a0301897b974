package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PriceResponse

/**
 * A price change only refreshes the confirm button. The prices themselves are read later in
 * onPricingConfirmed.
 */
class PriceChangeListener(private val fragment: PriceItemsFragment) : PriceListener {
    override fun onPriceChanged(priceResponse: PriceResponse) {
        fragment.updateConfirmButton()
    }
}
