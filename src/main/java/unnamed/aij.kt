/*
 * Orders blocks by the value each block's id maps to, using the given comparator on those values.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

class MapComparator<T>(
        private val comparator: Comparator<Any?>,
        private val map: Map<Any?, Any?>
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return comparator.compare(map[(o1 as PromosBlock).id], map[(o2 as PromosBlock).id])
    }
}
