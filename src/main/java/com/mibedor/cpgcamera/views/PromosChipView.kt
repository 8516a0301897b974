/*
 * Styles a single-line text chip with 15sp white text on the chip drawable. Its padding is 10dp on
 * the sides and 5dp top and bottom, converted to pixels. Text that overflows is cut with a
 * trailing ellipsis.
 */
package com.mibedor.cpgcamera.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.R

class PromosChipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : android.widget.TextView(context, attrs, defStyleAttr) {

    init {
        val px = CPGAPI.dpToPx(context, 5f).toInt()
        setTextSize(15f)
        setTextColor(ContextCompat.getColor(context, R.color.White))
        setBackgroundResource(R.drawable.chip)
        setPadding(px * 2, px, px * 2, px)
        setSingleLine(true)
        setEllipsize(TextUtils.TruncateAt.END)
    }
}
