/*
 * Parcelable message sent to the recap's receiver, telling which button was tapped, for which
 * option type, and whether the last item was deleted. Value equality covers all three fields.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType

class RecapResponse : Parcelable {
    val clickType: ClickType
    private val optionType: OptionType
    private val lastItemDeleted: Boolean

    /**
     * lastItemDeleted defaults to false, which the Add and Done listeners rely on by passing only
     * two arguments.
     */
    constructor(clickType: ClickType,
                optionType: OptionType,
                lastItemDeleted: Boolean = false) {
        this.clickType = clickType
        this.optionType = optionType
        this.lastItemDeleted = lastItemDeleted
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, and any nonzero byte reads as
     * true. Changing one order without the other breaks decoding.
     */
    constructor(parcel: Parcel): this(
            parcel.readSerializable() as ClickType,
            parcel.readSerializable() as OptionType,
            parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(clickType)
        parcel.writeSerializable(optionType)
        parcel.writeByte(if (lastItemDeleted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecapResponse) return false
        return clickType == other.clickType && optionType == other.optionType && lastItemDeleted == other.lastItemDeleted
    }

    override fun hashCode(): Int {
        // For example, hashes a and b with lastItemDeleted true give (31a + b) * 31 + 1.
        return (31 * clickType.hashCode() + optionType.hashCode()) * 31 + (if (lastItemDeleted) 1 else 0)
    }

    override fun toString(): String {
        return "Response(clickType=$clickType, optionType=$optionType, lastItemDeleted=$lastItemDeleted)"
    }


    /**
     * The companion must be named CREATOR so Android can rebuild instances from a Parcel.
     */
    @Suppress("unused")
    companion object CREATOR : Parcelable.Creator<RecapResponse> {
        override fun createFromParcel(parcel: Parcel) = RecapResponse(parcel)
        override fun newArray(size: Int): Array<RecapResponse?> = arrayOfNulls(size)
    }

}
