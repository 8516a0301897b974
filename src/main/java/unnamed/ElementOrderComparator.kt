/*
 * Sorts promo blocks by the rank their id maps to in order, using the given comparator; unmapped
 * ids compare as null.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

class ElementOrderComparator<T>(private val comparator: Comparator<Int?>, private val order: Map<Int, Int>) : Comparator<T> {
    override fun compare(lhs: T?, rhs: T?): Int = comparator.compare(order[(lhs as PromosBlock).id], order[(rhs as PromosBlock).id])
}
