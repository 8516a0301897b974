/*
 * Carries a contact name and email that can travel in a Parcel, written and read back in the same
 * order, name first.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * A contact's name and email address. Two items are equal when their emails are equal.
 */
data class AddEmailItem(val name: String, val email: String) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, and a null string in the parcel
     * throws on the assertion.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(email)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AddEmailItem
        // The name is ignored and the match is case-sensitive, so AddEmailItem("A", "a@x") equals
        // AddEmailItem("", "a@x") but not AddEmailItem("", "A@x").
        if (email != other.email) return false
        return true
    }

    /**
     * Hashes only the email, so equal items share a hash.
     */
    override fun hashCode(): Int {
        return email.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: AddEmailItemCreator = AddEmailItemCreator()
    }
}
