/*
 * Turns a 0 typed into an empty quantity field into 1. Later zeros, such as the one in 10, pass
 * unchanged.
 */
package unnamed

import android.text.InputFilter
import android.text.Spanned

class LeadingZeroFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        return if (source.toString() == "0" && dest.toString().isEmpty()) {
            "1"
        } else {
            source
        }
    }
}
