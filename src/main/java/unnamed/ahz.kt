/*
 * Builds an AddBrandFragment whose arguments carry the brands and both receivers under the keys
 * that AddBrandFragment.onCreate reads.
 */
package unnamed

import android.os.Bundle
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.volley.promos.entities.BrandWithQuantity
import java.util.ArrayList

object AddBrandFragmentFactory {
    fun newInstance(brands: List<BrandWithQuantity>,
                    baseResultReceiver: ObjectResultReceiver<*>?,
                    onRemoveReceiver: ObjectResultReceiver<*>?): AddBrandFragment {
        val bundle = Bundle()
        bundle.putParcelable("receiver", baseResultReceiver)
        bundle.putParcelable("remove_receiver", onRemoveReceiver)
        // Copied into a new ArrayList, so adding to or removing from the caller's list afterwards
        // does not change the argument.
        bundle.putParcelableArrayList("brands", ArrayList(brands))
        return AddBrandFragment().apply { arguments = bundle }
    }

}
