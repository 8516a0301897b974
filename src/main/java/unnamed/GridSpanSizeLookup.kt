package unnamed

import androidx.recyclerview.widget.GridLayoutManager

// The first item takes the whole row, the others share it two by two
class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    public override fun getSpanSize(position: Int): Int {
        // Position 0 spans both columns of the fragment's two-column grid.
        var spanSize: Int = 2
        if (position != 0) {
            spanSize = 1
        }
        return spanSize
    }
}
