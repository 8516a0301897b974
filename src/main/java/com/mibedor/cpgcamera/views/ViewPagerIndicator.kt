/*
 * Draws one dot for each page in a ViewPager's adapter and marks the current page's dot with a
 * different drawable. setViewPager rebuilds the dots, attaches a fresh page listener and marks
 * page 0. After that, the listener repaints every dot on each page selection. The drawables live
 * in the companion object, so changing them affects every indicator. Only dots created or
 * repainted after the change pick it up.
 */
package com.mibedor.cpgcamera.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.R

class ViewPagerIndicator(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Dot edge length in pixels, 5dp converted in initView.
     */
    private var dotSize = 0
    private var dots: MutableList<ImageView>? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    init {
        initView()
    }

    private fun initView() {
        dotSize = CPGAPI.dpToPx(context, 5f).toInt()
        gravity = Gravity.CENTER
    }

    fun setViewPager(pager: ViewPager) {
        removeAllViews()
        val pagerAdapter = pager.adapter
        // The pager must already have an adapter or this throws. The count is read only here, so
        // the dots reflect the adapter as it was at this call. With zero pages the indicator stays
        // empty.
        val count = pagerAdapter!!.count
        if (count <= 0) return

        dots = ArrayList(count)
        for (i in 0 until count) {
            val dot = createDot()
            dots!!.add(dot)
            addView(dot)
        }

        // Detaches the earlier listener so repeated calls on the same pager do not stack
        // listeners.
        pageChangeListener?.let { pager.removeOnPageChangeListener(it) }

        pageChangeListener = PageChangeListener(this)
        pager.addOnPageChangeListener(pageChangeListener!!)
        // Invoking the listener directly marks the first dot before any page change happens.
        pageChangeListener!!.onPageSelected(0)
    }

    private fun createDot(): ImageView {
        val dot = ImageView(context)
        val params = LayoutParams(dotSize, dotSize)
        // Half the dot size on every side, so neighbouring dots sit about one dot apart. For
        // example, a 13px dot gets 6px margins and a 12px gap.
        val margin = dotSize / 2
        params.setMargins(margin, margin, margin, margin)
        dot.layoutParams = params
        dot.setImageResource(dotRes)
        return dot
    }

    companion object {
        var selectedDotRes: Int = R.drawable.icons_material_dot

        var dotRes: Int = R.drawable.icons_material_non_dot
    }

    /**
     * Shows the selected page's dot with the selected image and every other dot with the plain one.
     */
    private class PageChangeListener(private val indicator: ViewPagerIndicator) : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            indicator.dots?.forEachIndexed { i, dot -> dot.setImageResource(if (i == position) selectedDotRes else dotRes) }
        }
    }
}
