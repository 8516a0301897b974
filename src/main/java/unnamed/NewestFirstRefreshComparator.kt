/*
 * Newest-first ordering by creation date that the adapter uses to re-sort after each refresh; null
 * dates go last.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosRecentObject

class NewestFirstRefreshComparator<T : PromosRecentObject> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues(second.createdDate, first.createdDate)
    }
}
