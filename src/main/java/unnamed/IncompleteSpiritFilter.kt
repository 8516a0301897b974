/*
 * Predicate for removeAll that selects spirit options not yet completed.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.SpiritOption

object IncompleteSpiritFilter : (SpiritOption) -> Boolean  {
    override operator fun invoke(it: SpiritOption) = !it.isCompleted()
}
