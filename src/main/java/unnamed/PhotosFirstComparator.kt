/*
 * Casts both values to PromoScreenFlow, so sorting any other type throws.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow
import java.util.Comparator

/**
 * Orders [PromoScreenFlow.PHOTOS] before every other flow.
 */
class PhotosFirstComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Arguments are swapped so true sorts first: (ELEMENTS, PHOTOS) compares true to false and
        // gives 1.
        return compareValues((o2 as PromoScreenFlow) == PromoScreenFlow.PHOTOS, (o1 as PromoScreenFlow) == PromoScreenFlow.PHOTOS)
    }
}
