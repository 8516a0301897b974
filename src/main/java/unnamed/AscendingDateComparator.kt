/*
 * Orders recent promo objects oldest first by creation date; compareValues puts null dates first.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosRecentObject

class AscendingDateComparator<T : PromosRecentObject> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues(first.createdDate, second.createdDate)
    }
}
