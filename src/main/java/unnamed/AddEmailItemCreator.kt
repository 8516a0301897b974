package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * Class that implements methods that allow parcelable to operate.
 */
class AddEmailItemCreator : Parcelable.Creator<AddEmailItem> {
    /**
     * Delegates to the Parcel constructor, which reads name then email.
     */
    override fun createFromParcel(parcel: Parcel): AddEmailItem {
        return AddEmailItem(parcel)
    }

    override fun newArray(size: Int): Array<AddEmailItem?> {
        return arrayOfNulls<AddEmailItem>(size)
    }
}
