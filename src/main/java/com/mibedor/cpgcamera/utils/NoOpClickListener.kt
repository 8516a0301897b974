/*
 * A shared, stateless dialog click listener whose onClick does nothing.
 */
package com.mibedor.cpgcamera.utils

import android.content.DialogInterface

internal class NoOpClickListener private constructor() : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {}

	companion object {
		val instance = NoOpClickListener()
	}
}
