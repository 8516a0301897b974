/*
 * Sets what the confirm button does. It finishes when no item has a zero price; otherwise it steps
 * to the next page, or from the last page jumps to the first zero-priced one.
 */
package unnamed

import android.view.View

internal class PricingConfirmClickListener(private val instance: PricingFragment) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        val freeIndex = instance.findFreePriceIndex()
        when {
            freeIndex == -1 -> instance.onPricingConfirmed()
            instance.isLastPage() -> instance.goToPage(freeIndex)
            else -> instance.moveToNext()
        }
    }
}
