/*
 * Pairs each premise choice with a string code and a label resolved once when the enum loads.
 */
package com.mibedor.cpgcamera.utils

import com.mibedor.cpgcamera.R

import unnamed.AppHolder

internal enum class LocationType(val code: String, val label: String) {
	ON_PREMISE("2", AppHolder.getString(R.string.on_premise)),
	OFF_PREMISE("1", AppHolder.getString(R.string.off_premise)),
}
