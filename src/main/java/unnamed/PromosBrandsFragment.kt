/*
 * Lets the user pick brands for a promo report from a category list beside a two-column brand
 * grid, then sends the picked brands back through the ResultReceiver passed in the arguments. The
 * selection starts from the "brands" argument. Categories come from the logged-in user's promo
 * config, and the first one is preselected. Changing the segment or the category rebuilds the grid
 * from the companion lists allBrands and fallbackBrands, so callers must set those lists before
 * the fragment is shown. Search opens a separate activity under request code 102, and the brand id
 * it returns is added to the selection.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.CPGAPI.Brand
import com.mibedor.cpgcamera.API.volley.promos.entities.BrandCategory
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.activities.ActivitySearchBrand
import com.mibedor.cpgcamera.managers.SessionManager.User
import com.mibedor.cpgcamera.modules.PromosAppModule
import com.mibedor.cpgcamera.utils.ViewUtils
import com.mibedor.cpgcamera.views.OnSegmentSelectedListener
import com.mibedor.cpgcamera.views.SegmentedControlView

class PromosBrandsFragment: BasePromosFragment() {
    private lateinit var recyclerBrands: RecyclerView
    private lateinit var recyclerCategories: RecyclerView
    private lateinit var segmentedControl: SegmentedControlView
    private lateinit var saveButton: Button
    private lateinit var searchButton: Button
    private lateinit var brandsAdapter: OptionAdapter
    private lateinit var categoriesAdapter: OptionAdapter
    /**
     * The value is the segment index: 0 shows every brand in the current list, 1 shows only brands
     * already in selectedBrands, and any other value shows none.
     */
    private var selectionMode: Int = 0
    private lateinit var module: PromosAppModule
    private lateinit var configCategories: List<BrandCategory>
    private var receiver: ResultReceiver? = null
    /**
     * This same list instance is handed to the item factories and sent on save, so its contents
     * are exactly what the caller receives.
     */
    private val selectedBrands
        = ArrayList<Brand>()
    /**
     * Holds at most one category, because the click handler clears it before adding, and only
     * index 0 is ever read.
     */
    private val selectedCategories
        = ArrayList<BrandCategory>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the login response held in User, so that response must already be populated
        // when onCreate runs.
        module = User.LOGIN_RESPONSE.promosAppModule
        configCategories = module.promoReport.promoTypeConfig.brandsCategories
        // With no configured categories this list stays empty, and updateBrands then falls back to
        // fallbackBrands.
        if (configCategories.isNotEmpty()) {
            selectedCategories.add(configCategories[0])
        }

        receiver = arguments?.getParcelable<ResultReceiver>("receiver")
        // A missing "brands" argument leaves the initial selection empty.
        arguments?.getParcelableArrayList<Brand>("brands")?.let { selectedBrands.addAll(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_promos_brands, container, false)

        BrandCategory.initBrands(emptyList())

        recyclerBrands = view.findViewById(R.id.promos_brands_recycler)
        recyclerBrands.layoutManager = GridLayoutManager(context, 2)

        brandsAdapter = OptionAdapter(context)
        recyclerBrands.adapter = brandsAdapter

        recyclerCategories = view.findViewById(R.id.promos_brands_categories_recycler)
        recyclerCategories.layoutManager = LinearLayoutManager(context)

        categoriesAdapter = OptionAdapter(context)
        recyclerCategories.adapter = categoriesAdapter

        segmentedControl = view.findViewById(R.id.brands_segmented_control)
        saveButton = view.findViewById(R.id.promos_brands_save)
        searchButton = view.findViewById(R.id.promos_brands_search)

        segmentedControl.setItems(listOf(
            getString(R.string.search_entire_list),
            getString(R.string.all_brands_only)
        ))
        // Applies the mode kept in the field, which is 0 on a fresh instance.
        segmentedControl.select(selectionMode)
        segmentedControl.setOnSegmentSelectedListener(object :
            OnSegmentSelectedListener {
            override fun onSegmentSelected(index: Int) {
                selectionMode = index
                updateBrands()
            }
        })

        saveButton.setOnClickListener {
            // Sends the current selection; updateSaveButton keeps this button disabled while the
            // selection is empty.
            ObjectResultReceiver.sendList(receiver, selectedBrands)
        }

        searchButton.setOnClickListener {
            val intent = Intent(activity, ActivitySearchBrand::class.java)
            // Passes the ids already chosen so the search screen knows which brands are selected.
            intent.putIntegerArrayListExtra(
                ActivitySearchBrand.EXISTING_IDS_EXTRA,
                ArrayList(selectedBrands.map { it.id })
            )
            // The same request code is checked in onActivityResult.
            startActivityForResult(intent, 102)
        }

        // These calls need the views found above, so they must come after the findViewById lines.
        updateRecyclerSizes()
        updateCategories()
        updateBrands()
        updateSaveButton()

        return view
    }

    override fun getTitle(): String = getString(R.string.add_promos_select_brands)

    /**
     * Redraws the category list and rebuilds the grid, which in mode 1 drops the removed brand,
     * and disables save if nothing is left.
     */
    fun removeBrand(brand: Brand) {
        selectedBrands.remove(brand)
        categoriesAdapter.notifyDataSetChanged()
        updateBrands()
        updateSaveButton()
    }

    private fun updateRecyclerSizes() {
        if(configCategories.isNotEmpty()) {
            //set size of recyclers
            val width = CPGAPI.getScreenWidth(context as Activity) - CPGAPI.dpToPx(context, 16f)
            val blockWidth = width / 3
            ViewUtils.setWidth(recyclerBrands, (2 * blockWidth).toInt())
            ViewUtils.setWidth(recyclerCategories, blockWidth.toInt())
        } else {
            // Without categories the grid takes the full width and the category list collapses to
            // zero width.
            ViewUtils.setWidth(recyclerBrands, ViewGroup.LayoutParams.MATCH_PARENT)
            ViewUtils.setWidth(recyclerCategories, 0)
        }
    }

    /**
     * Does nothing when no categories are configured, so the category list keeps whatever items it
     * already had.
     */
    private fun updateCategories() {
        if(configCategories.isNotEmpty()) {
            categoriesAdapter.setItems(
                BrandCategoryItem.FACTORY.createItems(
                    selectedCategories, configCategories, selectedBrands, object : OptionItemClickListener {
                        override fun onItemClick(item: OptionItem?) {
                            selectedCategories.clear()
                            val brandCategoryItem = item as BrandCategoryItem
                            selectedCategories.add(brandCategoryItem.caterory)
                            categoriesAdapter.notifyDataSetChanged()
                            updateBrands()
                        }
                    }
                )
            )

            categoriesAdapter.notifyDataSetChanged()
        }
    }

    private fun updateBrands() {
        // A selected category with id -1 is handled like having no category and shows
        // fallbackBrands.
        val brands = if(selectedCategories.isNotEmpty() && selectedCategories[0].id != -1) {
            // Categories other than id -1 must carry a non-null items list, and allBrands must be
            // set on this path.
            val categoryBrandIds = selectedCategories[0].items!!
            val availableBrands = allBrands!!.filter {
                when (selectionMode) {
                    0 -> true
                    1 -> selectedBrands.contains(it)
                    else -> false
                }
            }.filter { selectedCategories.isEmpty() || selectedCategories[0].items?.contains(it.id) == true }
            // keep the category's own ordering of brand ids
            categoryBrandIds.mapNotNull { id ->
                availableBrands.find { it.id == id }
            }
        } else {
            // fallbackBrands must be non-null whenever no real category is selected.
            fallbackBrands!!.filter {
                when (selectionMode) {
                    0 -> true
                    1 -> selectedBrands.contains(it)
                    else -> false
                }
            }
        }

        brandsAdapter.setItems(
            BrandItem.FACTORY.createItems(
                selectedBrands, brands, object : OptionItemClickListener {
                    override fun onItemClick(item: OptionItem?) {
                        categoriesAdapter.notifyDataSetChanged()
                        // In mode 1, a brand that is no longer in selectedBrands after the click
                        // must leave the grid, so the grid is rebuilt. In every other case only
                        // the categories and the save button refresh.
                        if(selectionMode == 1 && !selectedBrands.contains((item as BrandItem).brand)) {
                            updateBrands()
                        }
                        updateSaveButton()
                    }
                }, false
            )
        )
        brandsAdapter.notifyDataSetChanged()
    }

    private fun updateSaveButton() {
        // Save is enabled and styled as active only while at least one brand is selected.
        if (selectedBrands.isNotEmpty()) {
            saveButton.isEnabled = true
            saveButton.setBackgroundResource(R.drawable.rounded_normal_bluecolor)
            saveButton.setTextColor(ContextCompat.getColor(saveButton.context, R.color.white))
        } else {
            saveButton.isEnabled = false
            saveButton.setBackgroundResource(R.drawable.rounded_selected_greycolor)
            saveButton.setTextColor(ContextCompat.getColor(saveButton.context, R.color.placeholder))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 102 is handled.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 102) {
                val brandId = data?.getIntExtra("BRAND_ID", -1)
                // A missing extra yields -1, and any id of 0 or less is ignored.
                if(brandId != null && brandId > 0) {
                    // The id is resolved against allBrands; an id that matches no brand leaves the
                    // selection unchanged.
                    val brand = allBrands!!.find { it.id == brandId }
                    if(brand != null) {
                        selectedBrands.addOrReplace(brand)
                        updateCategories()
                        updateBrands()
                        updateSaveButton()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These lists are shared through the companion, so they are cleared here unless the
        // activity is being recreated for a configuration change. Callers must set
        // them again before opening the next instance.
        if (activity?.isChangingConfigurations != true) {
            fallbackBrands = null
            allBrands = null
        }
    }

    companion object {
        var allBrands: List<Brand>? = null
        var fallbackBrands: List<Brand>? = null

        /**
         * Stores the selection and the receiver under the keys that onCreate reads back.
         */
        fun newInstance(selectedBrands: ArrayList<Brand>, baseResultReceiver: ObjectResultReceiver<Brand>): PromosBrandsFragment {
            val bundle = Bundle()
            bundle.putParcelable("receiver", baseResultReceiver)
            bundle.putParcelableArrayList("brands", selectedBrands)
            val fragment = PromosBrandsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
