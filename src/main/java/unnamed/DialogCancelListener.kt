/*
 * Dialog button listener that, when clicked, hands its list to the adapter's deleteObjects, which
 * deletes each object's photo and removes it from the shared recent list.
 */
package unnamed

import android.content.DialogInterface
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosRecentObject

internal class DialogCancelListener(
        val adapter: PromosRecentAdapter,
        val list: List<PromosRecentObject>
) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        adapter.deleteObjects(list)
    }
}
