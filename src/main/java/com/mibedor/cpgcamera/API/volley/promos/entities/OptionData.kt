/*
 * Carries a promo option's id with its division, company and total counts, and lets it travel
 * through Android Parcels.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

import android.os.Parcel
import android.os.Parcelable

data class OptionData(
    val id: Int?,
    var division: Int,
    var company: Int,
    var total: Int
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; id goes through readValue so a null id
     * survives, while the three Ints are read raw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeInt(division)
        parcel.writeInt(company)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptionData> {
        override fun createFromParcel(parcel: Parcel): OptionData {
            return OptionData(parcel)
        }

        override fun newArray(size: Int): Array<OptionData?> {
            return arrayOfNulls(size)
        }
    }

}
