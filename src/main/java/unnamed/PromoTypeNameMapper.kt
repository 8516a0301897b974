/*
 * Function object that maps a promo report to its promotion type name, used as the transform in
 * joinToString.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport

internal object PromoTypeNameMapper : (PromoReport) -> String {
    override fun invoke(p1: PromoReport): String {
        return p1.promoTypeConfig.promotionTypeName
    }
}
