/*
 * Keeps the arc square by passing the width spec as both measure specs, so the view's height
 * always follows its width.
 */
package com.mibedor.cpgcamera.views

import android.content.Context
import android.util.AttributeSet
import com.triggertrap.seekarc.SeekArc

class CustomSeekArc @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SeekArc(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
