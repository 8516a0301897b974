/*
 * Sets a promo's status from an upload response, then refreshes the list adapter and the
 * fragment's buttons. Because the class implements (UploadReport.Response) -> Unit, an instance
 * can be passed anywhere that function type is expected.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.UploadReport
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosRecentObject

internal class UploadResponseHandler : (UploadReport.Response) -> Unit {

    val promo: PromosRecentObject
    val adapter: PromosRecentAdapter

    constructor(adapter: PromosRecentAdapter, promo: PromosRecentObject) {
        this.adapter = adapter
        this.promo = promo
    }

    override fun invoke(response: UploadReport.Response): Unit {
        onUploadResponse(response)
        return Unit
    }

    fun onUploadResponse(response: UploadReport.Response) {
        // A response of any other type leaves promo.type unchanged, but the refresh below still
        // runs.
        if (response.type == UploadReport.Response.Type.ERROR) {
            promo.type = PromosRecentObject.Type.ERROR
            adapter.showErrorToast()
        } else if (response.type == UploadReport.Response.Type.SUCCESS) {
            promo.type = PromosRecentObject.Type.SUCCESS
        }

        // This runs after promo.type is assigned so that the redrawn rows show the new status.
        adapter.notifyDataSetChanged()
        // Unchecked cast: throws ClassCastException unless the adapter's fragment is a
        // ReportsFragment.
        val fragment = adapter.fragment as ReportsFragment
        fragment.updateButtons()
    }
}
