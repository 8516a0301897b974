/*
 * Builds an OptionsFragment whose bundle holds the receiver and a copied ArrayList of blocks under
 * the keys onCreate reads, plus the option type under "flow".
 */
package unnamed

import android.os.Bundle
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock

object OptionsFragmentFactory {

    fun create(type: OptionType, items: List<PromosBlock>, receiver: ObjectResultReceiver<PromosBlock>): OptionsFragment {
        val bundle = Bundle()
        bundle.putParcelable("receiver", receiver)
        bundle.putSerializable("flow", type)
        bundle.putParcelableArrayList("items", ArrayList(items))
        val fragment = OptionsFragment()
        fragment.arguments = bundle
        return fragment
    }
}
