/*
 * Records which summary action was clicked, ADD or DONE, and carries that choice through a Parcel.
 */
package com.mibedor.cpgcamera.API.volley.promos.entities

import android.os.Parcel
import android.os.Parcelable

class PromosReportSummaryResponse(val clickType: ClickType) : Parcelable {
  /**
   * The enum is written as a Serializable and cast back on read, so writer and reader must agree
   * on ClickType.
   */
  constructor(parcel: Parcel) : this(parcel.readSerializable() as ClickType) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeSerializable(clickType)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PromosReportSummaryResponse> {
    override fun createFromParcel(parcel: Parcel): PromosReportSummaryResponse {
      return PromosReportSummaryResponse(parcel)
    }

    override fun newArray(size: Int): Array<PromosReportSummaryResponse?> {
      return arrayOfNulls(size)
    }
  }

  enum class ClickType {
    ADD,
    DONE
  }

}
