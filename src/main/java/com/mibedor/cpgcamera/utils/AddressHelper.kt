/*
 * Pulls single parts out of a geocoding AddressResult, and asks through a single-choice dialog
 * whether a check-in location is on- or off-premise. The dialog changes the passed Location in
 * place. It sets a default up front, each tap overwrites it, Cancel restores the earlier value and
 * OK hands the location on to LocationConfirmListener. Use the shared instance, because the
 * constructor is private.
 */
package com.mibedor.cpgcamera.utils

import androidx.appcompat.app.AlertDialog

import com.mibedor.cpgcamera.API.GoogleAPI.AddressResult
import com.mibedor.cpgcamera.API.volley.Location
import com.mibedor.cpgcamera.R

import unnamed.CheckInFragment
import unnamed.AppHolder

/**
 * Utility methods for working with addresses (such as fetching locality and postal code).
 */
class AddressHelper private constructor() {
	/**
	 * Each getter takes the first component tagged with the type and prefers its short name. It
	 * returns null when no component matches or both names are null.
	 */
	fun getPostalCode(addressResult: AddressResult): String? {
		return addressResult.address_components
			.firstOrNull { it.types.contains("postal_code") }
			?.let { it.short_name ?: it.long_name }
	}

	fun getAdminArea(addressResult: AddressResult): String? {
		return addressResult.address_components
			.firstOrNull { it.types.contains("administrative_area_level_1") }
			?.let { it.short_name ?: it.long_name }
	}

	fun getLocality(addressResult: AddressResult): String? {
		return addressResult.address_components
			.firstOrNull { it.types.contains("locality") }
			?.let { it.short_name ?: it.long_name }
	}

	fun showLocationTypeDialog(fragment: CheckInFragment, location: Location) {
		val locationTypes = arrayOf(LocationType.ON_PREMISE, LocationType.OFF_PREMISE)
		val itemLabels: Array<CharSequence> = locationTypes.map { it.label }.toTypedArray()
		val previousType = location.location_type
		// Preselects on-premise ("2") so that pressing OK without a tap still stores a type. This
		// matches the checked index 0 below.
		location.location_type = locationTypes[0].code
		AlertDialog.Builder(fragment.context!!)
			.setTitle(R.string.select_location_type)
			.setSingleChoiceItems(itemLabels, 0, LocationTypeListener(location, locationTypes))
			.setNegativeButton(AppHolder.getString(R.string.cancel)) { _, _ -> location.location_type = previousType }
			.setPositiveButton(AppHolder.getString(R.string.ok), LocationConfirmListener(location, fragment))
			.show()
	}

	companion object {
		/**
		 * Singleton access object.
		 */
		val instance = AddressHelper()
	}
}
