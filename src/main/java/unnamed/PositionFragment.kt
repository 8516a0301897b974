/*
 * Shows the positions available in the session's promos module as a choice grid, passing the
 * report's current position as the selection. A click goes through PositionSelectionListener,
 * which stores the choice in the report at once and leaves the screen, so there is no confirm
 * step.
 */
package unnamed

import com.mibedor.cpgcamera.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.modules.PromosAppModule

class PositionFragment : BasePromosFragment() {
    private lateinit var module: PromosAppModule
    
    internal lateinit var adapter: OptionAdapter
    
    override fun getTitle(): String {
        return getString(R.string.add_promos_position)
    }
    
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.module = SessionManager.User.LOGIN_RESPONSE.promosAppModule
    }
    
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_position, group, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.position_recycler)
        // No span lookup is set here, so every position takes one of the two columns.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        this.adapter = OptionAdapter(context)
        recyclerView.adapter = this.adapter
        this.refreshItems()
        return view
    }
    
    private fun refreshItems() {
        // Holds zero or one block: the report's current position, if any.
        val firstAsList: MutableList<PromosBlock> = ArrayList()
        if (this.module.promoReport.positions != null) {
            firstAsList.add(this.module.promoReport.positions!!)
        }
        val promoBlocks: List<PromosBlock> = this.module.allPositions
        // The same list is handed to the items and to the listener, which clears and refills it on
        // a click.
        val createItems = PromoBlockItem.createItems(firstAsList, promoBlocks, PositionSelectionListener(this.module, this, firstAsList))
        this.adapter.setItems(createItems)
        this.adapter.notifyDataSetChanged()
    }
}
