/*
 * Forwards every keyboard edit to the selected price page. It scrolls that page, shows the typed
 * text on it, and reports the page's new price response to the page's listener.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

internal class PriceTextWatcher(private val instance: PricingFragment) : TextWatcher {
    
    override fun afterTextChanged(s: Editable) {
        instance.selectedItem?.scrollToBottom()
        instance.selectedItem?.showPrice(s.toString())
        instance.selectedItem?.listener?.onPriceChanged(instance.selectedItem!!.getPriceResponse())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
