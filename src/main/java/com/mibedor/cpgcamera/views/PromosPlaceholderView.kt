/*
 * Builds a full-size vertical stack, centered in both directions, with an icon above a message
 * line. The message spans the width and sits 10dp below the icon. It starts black until
 * setMessageColor is called. The icon shows nothing until setIconResource supplies a drawable.
 */
package com.mibedor.cpgcamera.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.R

class PromosPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val iconView = ImageView(context)
    private val messageView = TextView(context)

    init {
        // These params apply only until a parent adds this view with its own params.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        gravity = Gravity.CENTER

        addView(iconView)

        messageView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = CPGAPI.dpToPx(context, 10f).toInt()
        }
        messageView.gravity = Gravity.CENTER
        messageView.setTextColor(ContextCompat.getColor(context, R.color.Black))
        addView(messageView)
    }

    /**
     * Until this runs, the icon holds the default params from addView, which make it full width in
     * a vertical layout. Switching to wrap-content lets the center gravity place it at the
     * drawable's own size.
     */
    fun setIconResource(resId: Int) {
        iconView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        iconView.setImageResource(resId)
    }

    fun setMessage(string: String) {
        messageView.text = string
    }

    /**
     * Expects a resolved color value, not a color resource id.
     */
    fun setMessageColor(color: Int) {
        messageView.setTextColor(color)
    }
}
