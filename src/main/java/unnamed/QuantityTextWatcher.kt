/*
 * Writes each edit of a listed brand's quantity field back to its list entry and keeps the cursor
 * at the end.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

 class QuantityTextWatcher(private val item: BrandQuantityItem) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        if (item.list.contains(item.brandWithQuantity)) {
            item.tvQuantity.setSelection(s.length)

            val quantityViewModel = find(item.list, item.brandWithQuantity)!!
            // Empty or non-numeric text stores 0, for example after all digits are deleted.
            quantityViewModel.quantity = s.toString().toIntOrNull() ?: 0

            update(item.list, quantityViewModel)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
