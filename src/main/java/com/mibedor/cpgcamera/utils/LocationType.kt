package com.mibedor.cpgcamera.utils

import com.mibedor.cpgcamera.R

import unnamed.ResourceStrings

/**
 * Labels are resolved once, when the enum class is first loaded.
 */
internal enum class LocationType(val code: String, val label: String) {
	ON_PREMISE("2", ResourceStrings.getString(R.string.on_premise)),
	OFF_PREMISE("1", ResourceStrings.getString(R.string.off_premise)),
}
