/*
 * Fills the keyboard field with the selected item's price once, right after the root view's first
 * layout pass.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver

internal class LayoutReadyListener(private val instance: PricingFragment, private val rootView: View) :
        ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        rootView.viewTreeObserver.removeGlobalOnLayoutListener(this)
        PricingFragment.updatePriceDisplay(instance)
    }
}
