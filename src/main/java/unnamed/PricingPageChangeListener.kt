/*
 * On each page change, makes that page the selected item, reloads the keyboard field from its
 * price and relabels the confirm button. Scroll callbacks are ignored.
 */
package unnamed

import androidx.viewpager.widget.ViewPager

internal class PricingPageChangeListener(private val instance: PricingFragment) : ViewPager.OnPageChangeListener {
    
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        instance.selectedItem = instance.items[position]
        PricingFragment.updatePriceDisplay(instance)
        instance.updateConfirmButton()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
