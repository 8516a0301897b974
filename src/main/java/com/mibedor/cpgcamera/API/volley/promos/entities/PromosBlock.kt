/*
 * Describes a promo block by id, name and optional icon, and makes it Parcelable.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

import android.os.Parcel
import android.os.Parcelable

data class PromosBlock(var id: Int, val name: String, val icon: String?) : Parcelable {

  /**
   * Mirrors the writeToParcel order; a null name read back throws, while icon may stay null.
   */
  constructor(parcel: Parcel) : this(
    parcel.readInt(),
    parcel.readString()!!,
    parcel.readString()
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeString(name)
    parcel.writeString(icon)
  }

  /**
   * Identity is the id alone: two blocks with id 5 are equal even if name or icon differ, and this
   * also governs set and map lookups.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PromosBlock

    if (id != other.id) return false

    return true
  }

  /**
   * Hashes by id to stay consistent with equals.
   */
  override fun hashCode(): Int {
    return id
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PromosBlock> {
    override fun createFromParcel(parcel: Parcel): PromosBlock {
      return PromosBlock(parcel)
    }

    override fun newArray(size: Int): Array<PromosBlock?> {
      return arrayOfNulls(size)
    }
  }

}
