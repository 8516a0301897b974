package com.mibedor.cpgcamera.utils

import android.view.View

/**
 * Sizes option tiles and the horizontal lists that hold them, in pixels.
 */
object ViewUtils {

    /**
     * Makes the view a square of the given side.
     */
    @JvmStatic
    fun setSize(view: View, size: Int) {
        val params = view.layoutParams
        params.width = size
        params.height = size
        view.layoutParams = params
    }

    /**
     * Sets only the height, leaving the width to the layout.
     */
    @JvmStatic
    fun setHeight(view: View, height: Int) {
        val params = view.layoutParams
        params.height = height
        view.layoutParams = params
    }

    /**
     * Sets only the width, leaving the height to the layout.
     */
    @JvmStatic
    fun setWidth(view: View, width: Int) {
        val params = view.layoutParams
        params.width = width
        view.layoutParams = params
    }
}
