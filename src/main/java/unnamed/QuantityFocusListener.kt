/*
 * Attaches the quantity watcher only while the field is focused. On gaining focus it also posts a
 * move of the cursor to the end of the text.
 */
package unnamed

import android.view.View

class QuantityFocusListener(
        val item: BrandQuantityItem,
        private val watcher: QuantityTextWatcher
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            item.tvQuantity.addTextChangedListener(watcher)
            item.tvQuantity.post(SelectAllRunnable(this))
        } else {
            item.tvQuantity.removeTextChangedListener(watcher)
        }
    }
}
