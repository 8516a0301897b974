/*
 * Holds a price quoted for one PromosBlock, with an optional uuid, and makes it Parcelable so it
 * can pass between Android components.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

import android.os.Parcel
import android.os.Parcelable

data class PriceResponse(val item: PromosBlock, val price: Double, val uuid: String? = null) : Parcelable {
    /**
     * Read order must match writeToParcel: block, then price, then uuid; a null block in the
     * parcel throws here, while a null uuid stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PromosBlock::class.java.classLoader)!!,
        parcel.readDouble(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(item, flags)
        parcel.writeDouble(price)
        parcel.writeString(uuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceResponse> {
        override fun createFromParcel(parcel: Parcel): PriceResponse {
            return PriceResponse(parcel)
        }

        override fun newArray(size: Int): Array<PriceResponse?> {
            return arrayOfNulls(size)
        }
    }

}
