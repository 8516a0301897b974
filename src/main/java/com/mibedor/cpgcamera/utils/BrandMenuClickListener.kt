/*
 * Opens the prepared brand popup whenever the toolbar brand label is tapped.
 */
package com.mibedor.cpgcamera.utils

import android.view.View

import androidx.appcompat.widget.PopupMenu

internal class BrandMenuClickListener(private val brandPopup: PopupMenu) : View.OnClickListener {
	override fun onClick(v: View) {
		brandPopup.show()
	}
}
