/*
 * Email address paired with a selection flag, made Parcelable so it can travel in a Bundle; the
 * string is written before the flag, and the parcel constructor reads them back in that order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class EmailItem(val email: String, var selected: Boolean) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmailItem> {
        override fun createFromParcel(parcel: Parcel): EmailItem {
            return EmailItem(parcel)
        }

        override fun newArray(size: Int): Array<EmailItem?> {
            return arrayOfNulls(size)
        }
    }
}
