/*
 * Shows an editable list of brands with quantities for a promo. onCreate loads the brand list and
 * two result receivers from the arguments that AddBrandFragmentFactory writes, and onCreateView
 * builds the list, the buttons and the placeholder, then fills the adapter from brands. Removing a
 * row goes through BrandRemovedCallback, which edits brands and the adapter together and then
 * calls updateEmptyState. The confirm listener sends the whole brands list back through receiver.
 */
package unnamed

import com.mibedor.cpgcamera.R
import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.API.volley.promos.entities.BrandWithQuantity
import com.mibedor.cpgcamera.views.PromosPlaceholderView

class AddBrandFragment : BasePromosFragment() {

    override fun getTitle(): String
        = getString(R.string.add_promos_brand_quantity)

    lateinit var adapter: OptionAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var btnConfirm: Button
    lateinit var btnAdd: Button
    lateinit var placeholderView: PromosPlaceholderView
    /**
     * Working copy of the brands; the confirm and remove listeners read and edit this list
     * directly, so it must stay in step with the adapter's items.
     */
    val brands: MutableList<BrandWithQuantity> = mutableListOf()
    var receiver: ResultReceiver? = null
    var removeReceiver: ResultReceiver? = null

    override public fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys match those that AddBrandFragmentFactory writes; without arguments the list
        // stays empty and both receivers stay null.
        arguments?.let {
            it.getParcelableArrayList<BrandWithQuantity>("brands")?.let {
                // Cleared first so that a second onCreate on the same instance does not duplicate
                // entries.
                brands.clear()
                brands.addAll(it)
            }
            receiver = it.getParcelable<ResultReceiver>("receiver")
            removeReceiver = it.getParcelable<ResultReceiver>("remove_receiver")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_brand_list, container, false)
        recyclerView = v.findViewById(R.id.promos_theme_recycler)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(this@AddBrandFragment.context)
            // Inside with, adapter names the RecyclerView's property; also stores the same
            // instance in the fragment's field so the listeners can reach it.
            adapter = OptionAdapter(this@AddBrandFragment.context).also { this@AddBrandFragment.adapter = it }
        }
        btnConfirm = v.findViewById(R.id.promos_theme_confirm)
        btnConfirm.setOnClickListener(BrandConfirmClickListener(this@AddBrandFragment))
        btnAdd = v.findViewById(R.id.promos_theme_add)
        btnAdd.setOnClickListener(BrandAddClickListener(this@AddBrandFragment))
        placeholderView = v.findViewById(R.id.promos_theme_placeholder)
        placeholderView.setMessageColor(ContextCompat.getColor(context!!, R.color.basic_blue))
        placeholderView.setMessage(getString(R.string.placeholder_brands_quantity))
        placeholderView.setIconResource(R.drawable.ic_report_problem_black_48dp)
        populateAdapter()
        return v
    }

    private fun populateAdapter() {
        val items = BrandQuantityItem.FACTORY.createItems(brands, BrandRemovedCallback(this@AddBrandFragment))
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * Runs after each removal; with zero brands the placeholder replaces the list and the confirm
     * button is hidden.
     */
    fun updateEmptyState() {
        if (brands.size == 0) {
            placeholderView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            btnConfirm.visibility = View.GONE
        } else {
            placeholderView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            btnConfirm.visibility = View.VISIBLE
        }
    }
}
