/*
 * Pairs a brand with a mutable price and passes it through a Parcel; equality and hash use only
 * the brand, so the same brand at two prices counts as one entry in a set or map.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

import android.os.Parcel
import android.os.Parcelable
import com.mibedor.cpgcamera.API.CPGAPI

data class BrandWithPrice(
    val brand: CPGAPI.Brand,
    var price: Double
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them: the brand first, then the price as a
     * double.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<CPGAPI.Brand>(CPGAPI.Brand::class.java.classLoader)!!,
        parcel.readDouble()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BrandWithPrice

        return brand == other.brand
    }

    override fun hashCode(): Int = brand.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(brand, flags)
        parcel.writeDouble(price)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BrandWithPrice> {
        override fun createFromParcel(parcel: Parcel): BrandWithPrice = BrandWithPrice(parcel)

        override fun newArray(size: Int): Array<BrandWithPrice?> = arrayOfNulls(size)
    }
}
