/*
 * Carries a recap action type (add, done or edit) and an optional cocktail-with-brands through
 * Android parcels. It writes the enum as a serializable and then the cocktail, and reads them back
 * in that same order.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

import android.os.Parcel
import android.os.Parcelable

data class RecapResponse(
	val actionType: Type,
	val cocktailWithBrands: com.mibedor.cpgcamera.API.volley.promos.entities.CocktailWithBrands?
) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readSerializable() as Type,
		parcel.readParcelable<CocktailWithBrands>(CocktailWithBrands::class.java.classLoader)
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// This must stay in step with the Parcel constructor's reads, because swapping the order
		// would cast cocktail data to Type.
		parcel.writeSerializable(actionType)
		parcel.writeParcelable(cocktailWithBrands, flags)
	}

	override fun describeContents(): Int = 0

	enum class Type {
		ADD, DONE, EDIT
	}

	companion object CREATOR : Parcelable.Creator<RecapResponse> {
		override fun createFromParcel(parcel: Parcel): RecapResponse = RecapResponse(parcel)

		override fun newArray(size: Int): Array<RecapResponse?> = arrayOfNulls(size)
	}
}
