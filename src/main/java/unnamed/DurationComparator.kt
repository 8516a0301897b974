/*
 * Orders promo blocks by ascending id, with a null id first; arguments that are not blocks make
 * the cast throw.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

class DurationComparator<T> : Comparator<T> {
    override public fun compare(first: T?, second: T?): Int {
        val t1: PromosBlock = (first as PromosBlock)
        val t2: PromosBlock = (second as PromosBlock)
        var comparison: Int = compareValues(t1.id, t2.id)
        return comparison
    }
}
