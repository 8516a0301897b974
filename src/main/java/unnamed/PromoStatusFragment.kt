package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.modules.PromosAppModule

/*
* Fragment to allow user to select the Status of the current PromoReport. It sets
* a single status on the PromoReport of the promos module.
* */
class PromoStatusFragment : BasePromosFragment() {

    internal lateinit var adapter: OptionAdapter

    override fun getTitle(): String
        = getString(R.string.add_promos_status)

    private lateinit var module: PromosAppModule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate so that refreshItems, called from onCreateView, finds it initialised.
        module = SessionManager.User.LOGIN_RESPONSE.promosAppModule
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_report_summary_status, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.fragment_report_summary_status_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Must exist before any click, because StatusSelectCallback refreshes this adapter.
        adapter = OptionAdapter(context)
        recyclerView.adapter = adapter

        refreshItems()

        return view
    }

    /**
     * The list built here is shared with StatusSelectCallback, which replaces its contents when a
     * status is picked.
     */
    private fun refreshItems (){

        //To populate only the currently selected status
        val list = mutableListOf<PromosBlock>()

        //Check if report has a status set
        val currentStatus = module.promoReport.status
        // With no status set the list stays empty, so no status shows as selected.
        if (currentStatus != null) {
            list.add(currentStatus)
        }

        //Item width: half of the screen width left after a 60dp margin and the insets, converted
        //to an int
        val activity = context as Activity
        // E.g. a 1080px screen, 180px for the margin and no insets give (1080 - 180 - 0) / 2 =
        // 450.
        val widthRaw = (CPGAPI.getScreenWidth(activity) - CPGAPI.dpToPx(context, 60f) - CPGAPI.getHorizontalInsets(context)) / 2
        // toInt drops any fraction, e.g. 450.5 becomes 450.
        val width = widthRaw.toInt()

        //Set the size for all items in the list and update the adapter.
        @Suppress("UNCHECKED_CAST")
        val items = PromosSummaryItem.createItems(list, appModule.getAllStatuses(),
                StatusSelectCallback(module, this, list))

        val sizedItems = items.map {
            it.tileSize = width
            it
        }

        adapter.setItems(sizedItems)
        adapter.notifyDataSetChanged()

    }

}
