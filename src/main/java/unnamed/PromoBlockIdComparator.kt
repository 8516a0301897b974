/*
 * Compares two PromosBlock items by looking up each id in the map and comparing the results, null
 * for missing ids.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

class PromoBlockIdComparator<T>(private val comparator: Comparator<Int?>, private val map: Map<Int, Int>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return comparator.compare(map[(o1 as PromosBlock).id], map[(o2 as PromosBlock).id])
    }
}
