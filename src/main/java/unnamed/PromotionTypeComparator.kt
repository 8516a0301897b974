/*
 * Orders promotion type configurations by promotionTypeName with compareValues, which puts null
 * names first.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromotionTypeConfiguration

class PromotionTypeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as PromotionTypeConfiguration).promotionTypeName,
            (o2 as PromotionTypeConfiguration).promotionTypeName
        );
    }
}
