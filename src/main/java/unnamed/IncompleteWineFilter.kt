/*
 * Predicate for removeAll that selects wine options not yet completed.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.WineOption

object IncompleteWineFilter : (WineOption) -> Boolean  {
    override operator fun invoke(it: WineOption) = !it.isCompleted()
}
