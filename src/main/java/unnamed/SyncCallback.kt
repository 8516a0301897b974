/*
 * Sync listener attached to errored promos: invoking it retries the upload through the adapter and
 * then invalidates the adapter's data.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosRecentObject

internal class SyncCallback(
        private val promo: PromosRecentObject,
        private val adapter: PromosRecentAdapter) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit): Unit {
        onSyncComplete(p1)
        return Unit
    }

    fun onSyncComplete(emptyResult: Unit) {
        adapter.retryUpload(promo)
        adapter.notifyDataSetInvalidated()
    }
}
