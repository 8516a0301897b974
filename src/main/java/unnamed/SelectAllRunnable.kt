/*
 * Moves the quantity field's cursor after its last character.
 */
package unnamed

class SelectAllRunnable(private val host: QuantityFocusListener) : Runnable {
    override fun run() {
        host.item.tvQuantity.setSelection(host.item.tvQuantity.text.length);
    }
}
