/*
 * Writes the code of the tapped item into the location at once, so the dialog's item order must
 * match the array.
 */
package com.mibedor.cpgcamera.utils

import android.content.DialogInterface

import com.mibedor.cpgcamera.API.volley.Location

internal class LocationTypeListener(private val location: Location, private val locationTypes: Array<LocationType>) : DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		location.location_type = locationTypes[which].code
	}
}
