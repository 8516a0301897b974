/*
 * Pairs a promo block with a mutable list of brands and gives each instance a random uuid that
 * alone decides equality and hash. Because the uuid skips the Parcel, an instance rebuilt from one
 * gets a new uuid and no longer equals the one it was written from, even with identical contents.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

import android.os.Parcel
import android.os.Parcelable
import com.mibedor.cpgcamera.API.CPGAPI
import java.util.UUID

data class CocktailWithBrands(
    val cocktail: PromosBlock,
    val brands: MutableList<CPGAPI.Brand>
) : Parcelable {
    // Identity used for equality; not written to the parcel
    var uuid: String = UUID.randomUUID().toString()

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<PromosBlock>(PromosBlock::class.java.classLoader)!!,
        parcel.createTypedArrayList(CPGAPI.Brand.CREATOR)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(cocktail, flags)
        parcel.writeTypedList(brands)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CocktailWithBrands) return false

        return uuid == other.uuid
    }

    override fun hashCode(): Int = uuid.hashCode()

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CocktailWithBrands> {
        override fun createFromParcel(parcel: Parcel): CocktailWithBrands = CocktailWithBrands(parcel)

        override fun newArray(size: Int): Array<CocktailWithBrands?> = arrayOfNulls(size)
    }
}
