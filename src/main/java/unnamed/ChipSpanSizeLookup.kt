/*
 * Each grid cell takes one span, but when the chip count leaves a remainder the last cell fills
 * the row: 3 chips in 2 columns give 1, 1, 2.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager

class ChipSpanSizeLookup(private val chipsHolder: () -> ArrayList<String>, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (chipsHolder().size % spanCount == 0)
            1
        else
            if (position >= chipsHolder().size - 1) spanCount else 1
    }

}
