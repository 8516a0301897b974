/*
 * Pairs a brand with a mutable integer quantity and passes it through a Parcel; equality and hash
 * look only at the brand, so changing the quantity never changes which entry it matches.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

import android.os.Parcel
import android.os.Parcelable
import com.mibedor.cpgcamera.API.CPGAPI

data class BrandWithQuantity(
    val brand: CPGAPI.Brand,
    var quantity: Int
) : Parcelable {

    /**
     * Field order must match writeToParcel: the brand, then the quantity as an int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<CPGAPI.Brand>(CPGAPI.Brand::class.java.classLoader)!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(brand, flags)
        parcel.writeInt(quantity)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BrandWithQuantity

        return brand == other.brand
    }

    override fun hashCode(): Int = brand.hashCode()

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BrandWithQuantity> {
        override fun createFromParcel(parcel: Parcel): BrandWithQuantity = BrandWithQuantity(parcel)

        override fun newArray(size: Int): Array<BrandWithQuantity?> = arrayOfNulls(size)
    }
}
