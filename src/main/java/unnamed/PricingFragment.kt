/*
 * Base screen for entering one price per item, where each item is a ViewPager page and all pages
 * share one keyboard field. Subclasses supply the items and the completion action, while the
 * listener classes read and write selectedItem and items here. Page changes reload the keyboard
 * text from the selected item and relabel the button, and typing pushes the text back into that
 * item.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.views.PromosKeyboardView
import com.mibedor.cpgcamera.views.ViewPagerIndicator

abstract class PricingFragment : BasePromosFragment() {

    protected lateinit var button: Button
    protected lateinit var viewPager: ViewPager
    protected lateinit var viewPagerIndicator: ViewPagerIndicator
    protected lateinit var promosKeyboardView: PromosKeyboardView
    /**
     * Set to the first item on view creation, then to each newly selected page.
     */
    var selectedItem: PriceItem? = null
    /**
     * Shared by reference with the pager adapter, so its contents decide the page count.
     */
    internal val items: MutableList<PriceItem> = ArrayList()

    override fun getTitle(): String {
        return getString(R.string.price_to_consumer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_promos_pricing, container, false)
        button = rootView.findViewById(R.id.btn_confirm_pricing) as Button
        viewPager = rootView.findViewById(R.id.viewPager) as ViewPager
        viewPagerIndicator = rootView.findViewById(R.id.viewPagerIndicator) as ViewPagerIndicator
        promosKeyboardView = rootView.findViewById(R.id.fpcp_keyboard) as PromosKeyboardView
        promosKeyboardView.setMaxLength(4)

        // Clearing first keeps a recreated view from duplicating items.
        items.clear()
        items.addAll(getPricingItems())
        
        viewPager.adapter = PricingPagerAdapter(this, childFragmentManager, this.items)
        viewPager.addOnPageChangeListener(PricingPageChangeListener(this))
        // Keeps every page's fragment alive instead of letting the state adapter destroy
        // off-screen pages.
        viewPager.offscreenPageLimit = Integer.MAX_VALUE
        viewPagerIndicator.setViewPager(viewPager)
        
        button.setOnClickListener(PricingConfirmClickListener(this))
        promosKeyboardView.editText.addTextChangedListener(PriceTextWatcher(this))
        rootView.viewTreeObserver.addOnGlobalLayoutListener(LayoutReadyListener(this, rootView))
        
        // Requires getPricingItems to return at least one item, or this throws.
        selectedItem = items[0]
        
        return rootView
    }

    protected open fun setTitle(title: String) {
    }

    /**
     * Shows the price as bare digits by dropping the decimal point, so 12.5 becomes 125 and 12.0
     * becomes 120. A zero price clears the field, and the cursor goes to the end.
     */
    private fun showSelectedPrice() {
        val price = selectedItem!!.getPriceResponse().price
        if (price != 0.0) {
            val priceWithDot = price.toString()
            val priceDigits = priceWithDot.replace(".", "")
            promosKeyboardView.editText.setText(priceDigits)
        } else {
            promosKeyboardView.editText.setText("")
        }
        promosKeyboardView.editText.setSelection(promosKeyboardView.editText.text.length)
    }

    internal fun moveToNext() {
        // Steps one page right, or wraps to the first page when already on the last.
        if (viewPager.adapter!!.count - 1 != viewPager.currentItem) {
            viewPager.arrowScroll(View.FOCUS_RIGHT)
        } else {
            viewPager.setCurrentItem(0, true)
        }
    }

    internal fun goToPage(index: Int) {
        viewPager.setCurrentItem(index, true)
    }

    internal fun updateConfirmButton() {
        if (findFreePriceIndex() == -1) {
            button.text = getString(R.string.done)
        } else {
            button.text = getString(R.string.next)
        }
    }

    /**
     * A price of exactly 0.0 counts as not yet entered. Returns the first such index, or -1 when
     * every item is priced.
     */
    internal fun findFreePriceIndex(): Int {
        for (indexed in items.withIndex()) {
            if (indexed.value.getPriceResponse().price == 0.0) {
                return indexed.index
            }
        }
        return -1
    }

    internal fun isLastPage(): Boolean {
        return viewPager.currentItem == viewPager.adapter!!.count - 1
    }

    override fun onStop() {
        super.onStop()
        view?.let { KeyboardUtils.hideKeyboard(it) }
    }

    abstract fun getPricingItems(): MutableList<PriceItem>
    abstract fun onPricingConfirmed()

    companion object {
        // Exposes the private showSelectedPrice to the separate listener classes.
        fun updatePriceDisplay(instance: PricingFragment) {
            instance.showSelectedPrice()
        }
    }
}
