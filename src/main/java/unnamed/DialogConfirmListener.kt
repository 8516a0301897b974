/*
 * Dialog button listener for the batch cleanup prompt. When the device is connected, it sets the
 * shared auto sync flag and makes the adapter invoke every attached sync listener. When offline,
 * it deletes the given objects instead.
 */
package unnamed

import android.content.DialogInterface
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosRecentObject
import com.mibedor.cpgcamera.utils.NetworkUtils

internal class DialogConfirmListener(
        val adapter: PromosRecentAdapter,
        val list: List<PromosRecentObject>
) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        if (NetworkUtils.isConnected(adapter.fragment.context)) {
            PromosRecentAdapter.setPendingSync(true)
            adapter.runPendingSyncs()
        } else {
            // Not connected. Delete the synced items.
            adapter.deleteObjects(list)
        }
    }
}
