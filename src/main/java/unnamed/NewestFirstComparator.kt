/*
 * Orders recent promo objects newest first by swapping the compareValues arguments, so null dates
 * sort last.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosRecentObject

class NewestFirstComparator<T : PromosRecentObject> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        return compareValues(right.createdDate, left.createdDate)
    }
}
