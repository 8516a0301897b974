package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

/*
 * Comparator which orders the blocks by the index their id has in the map that was passed through,
 * comparing those indices with the given comparator.
 */
class ThemeOrderComparator<T> (private val fallback: Comparator<Int?>, private val orderIndex: Map<Int, Int>) : Comparator<T> {

    /**
     * Throws ClassCastException if either element is not a PromosBlock. Ids absent from the map
     * compare as null.
     */
    override fun compare(o1: T, o2: T): Int {

        val i1 = orderIndex[(o1 as PromosBlock).id]
        val i2 = orderIndex[(o2 as PromosBlock).id]

        return fallback.compare(i1, i2)
    }

}
