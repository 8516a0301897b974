/*
 * Wraps one picker quantity, shows -1 as the localized N/A string and compares by value, so
 * indexOf finds equal Items.
 */
package unnamed

import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.application.CpgApplication

internal class Item(val value: Int) {
    override fun toString(): String {
        return if (value == -1) CpgApplication.getInstance().getString(R.string.na)
        else value.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return !(other !is Item || value != other.value)
    }

    override fun hashCode(): Int {
        return value
    }
}
