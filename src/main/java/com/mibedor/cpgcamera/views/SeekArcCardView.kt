/*
 * Wraps a SeekArc and three text lines (title, value and sub-value), inflated from either the
 * small or the regular layout. The small flag makes that choice once, at construction. The arc
 * gets rounded, 30-wide progress and track strokes on a grey track. The setters only forward their
 * values to the child views.
 */
package com.mibedor.cpgcamera.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mibedor.cpgcamera.R
import com.triggertrap.seekarc.SeekArc

class SeekArcCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    small: Boolean = false
) : FrameLayout(context, attrs, defStyleAttr) {

    private val seekArc: SeekArc
    private val titleView: TextView
    private val valueView: TextView
    private val subValueView: TextView

    init {
        val view: View
        if (small) {
            // Inflating with a null root and then calling addView gives the child this
            // FrameLayout's default params. The layout root's own layout_ attributes are not
            // applied.
            view = inflate(context, R.layout.view_seek_arc_small, null)
            addView(view)
        } else {
            view = inflate(context, R.layout.view_seek_arc, null)
            addView(view)
        }


        seekArc = findViewById(R.id.seekArc)

        titleView = findViewById(R.id.sav_title)

        valueView = findViewById(R.id.sav_value)

        subValueView = findViewById(R.id.sav_sub_value)


        seekArc.setRoundedEdges(true)
        seekArc.setProgressWidth(30)
        seekArc.setArcWidth(30)
        seekArc.setArcColor(ContextCompat.getColor(context, R.color.grey))


    }

    fun setProgress(progress: Int) {
        seekArc.setProgress(progress)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setValue(value: String) {
        valueView.text = value
    }

    fun setSubValue(subTitle: String) {
        subValueView.text = subTitle
    }
}
