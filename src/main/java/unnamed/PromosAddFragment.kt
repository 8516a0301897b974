/*
 * Lets the user pick a promotion type to add. A segmented control lists promotion categories, and
 * a two-column grid shows the types in the selected category. Both lists are narrowed to
 * configurations matching the report's current brand type and its location's type, using -1 when
 * no location type is set. Selecting a segment stores that category on the report and reloads the
 * grid, and clicking a type starts the add flow. The options menu is marked empty when no reports
 * exist, and its retry action re-attaches this fragment.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoBrandType
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.views.OnSegmentSelectedListener
import com.mibedor.cpgcamera.views.PromosPlaceholderView
import com.mibedor.cpgcamera.views.SegmentedControlView
import java.util.Locale

class PromosAddFragment : BasePromosFragment() {

    private lateinit var segmentedControl: SegmentedControlView
    private lateinit var adapter: OptionAdapter

    private lateinit var placeholderView: PromosPlaceholderView

    companion object {
        fun create(): PromosAddFragment {
            val args = Bundle()
            val fragment = PromosAddFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTitle(): String {
        return getString(R.string.add_promo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_promos_add, container, false)

        placeholderView = view.findViewById(R.id.fap_placeholder)
        segmentedControl = view.findViewById(R.id.add_promos_segmented_control)
        val recyclerView = view.findViewById<RecyclerView>(R.id.add_promos_recycler_view)
        placeholderView.setIconResource(R.drawable.ic_hand_wave_gray)
        placeholderView.setMessage(getString(R.string.add_promo_placeholder))
        placeholderView.setMessageColor(
            ContextCompat.getColor(
                placeholderView.context,
                R.color.buttonPink
            )
        )

        // State saving is turned off, so the control does not restore its own selection; the code
        // below selects a segment from the report's category instead.
        segmentedControl.isSaveEnabled = false
        segmentedControl.isSaveFromParentEnabled = false

        recyclerView.layoutManager = GridLayoutManager(context, 2)
        adapter = OptionAdapter(context)
        recyclerView.adapter = adapter

        appModule?.let { appModule ->
            val locationTypeId = appModule.promoReport?.location?.location_type ?: "-1"
            // A category is kept only if at least one configuration links to it with the same
            // brand type and location type. loadItems applies the same three conditions to the
            // configurations themselves.
            val applicableCategories = appModule.promotionCategories.filter { promoCategory ->
                appModule.promotionTypesConfiguration.any { config ->
                    config.promotionCategoryId == promoCategory.id
                            && PromoBrandType.getById(config.brandTypeId) == appModule.promoReport.currentBrandType
                            && config.locationTypeId == locationTypeId.toInt()
                }
            }
            if (applicableCategories.isNotEmpty()) {
                // Labels follow the order of applicableCategories, so a segment index is also a
                // list index.
                segmentedControl.setItems(applicableCategories.map { it.name.uppercase(Locale.getDefault()) })
                segmentedControl.setOnSegmentSelectedListener(object : OnSegmentSelectedListener {
                    override fun onSegmentSelected(index: Int) {
                        appModule.promoReport.category = applicableCategories[index]
                        loadItems()
                    }
                })

                // Reselects the report's current category if it is in the list, otherwise the
                // first one. For example, a category at index 2 of 3 gives 2, while a missing one
                // gives -1 and falls back to 0.
                val initialSelectedIndex =
                    applicableCategories.indexOf(appModule.promoReport.category).takeIf { it != -1 && it <= applicableCategories.size - 1 }
                        ?: 0
                segmentedControl.select(initialSelectedIndex)
            } else {
                // With no applicable category, the placeholder is shown and the grid stays empty.
                placeholderView.visibility = View.VISIBLE
            }
        }

        return view
    }

    private fun loadItems() {
        appModule?.let { appModule ->
            val locationTypeId = appModule.promoReport?.location?.location_type ?: "-1"
            // Configurations are sorted by type name before filtering, so they reach createGroups
            // in name order.
            val applicablePromoConfig = appModule.promotionTypesConfiguration.sortedWith(PromotionTypeComparator()).filter { config ->
                config.promotionCategoryId == appModule.promoReport.category.id
                        && PromoBrandType.getById(config.brandTypeId) == appModule.promoReport.currentBrandType
                        && config.locationTypeId == locationTypeId.toInt()
            }
            val items = PromoTypeOptionItem.createGroups(
                appModule.promoReports,
                appModule.promoReport,
                applicablePromoConfig,
                object : OptionItemClickListener {
                    // The clicked item is not read here; the listener redraws the grid and then
                    // starts the add flow.
                    override fun onItemClick(item: OptionItem) {
                        adapter.notifyDataSetChanged()
                        showAddFlow()
                    }
                }
            )
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
        }
    }

    private fun showAddFlow() {
        appModule?.let { appModule ->
            if (appModule.promoReport.promoTypeConfig.isValid) {
                if (appModule.promoReport.promoTypeConfig.isFlowTypeSummary) {
                    showFragment(60, PromoSummaryFragment.createFragment())
                } else {
                    PromoFlowController(appModule, activity!!, this, true).navigate()
                }
            } else {
                AlertDialog.Builder(context!!)
                    .setMessage(R.string.invalid_promo_flow)
                    .setPositiveButton(R.string.ok, InvalidPromoFlowNoOpClickListener)
                    .show()
            }
        }
    }

    override fun isEmpty(): Boolean {
        // For the brand menu, empty means that no promo reports exist yet.
        return appModule.promoReports.isEmpty()
    }

    override fun getRetryAction(): (() -> Unit)? {
        return fun() {
            // Throws if the fragment is no longer attached to a manager when the retry runs.
            val fragmentManager = getFragmentManager()!!
            // Retry action handed to the brand menu; it detaches and re-attaches this fragment in
            // one commit, which runs asynchronously.
            fragmentManager.beginTransaction().detach(this).attach(this).commit()
        }
    }

}
