/*
 * Shows the summary of the promo report being built as a list, with a photos section first and one
 * row per other screen flow. Its confirm button is enabled only when the report says every summary
 * field is filled. onCreate may reset the report and keeps any ResultReceiver passed in the
 * arguments, and onCreateView builds the list and sets the button state. The picker methods open
 * brand, brand-quantity and cocktail screens through showFragment, passing callback objects that
 * refer back to this fragment. Confirming either opens the report summary screen or, when a
 * receiver was given, sends to that receiver instead.
 */
package unnamed

import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.volley.promos.entities.BrandWithQuantity
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosReportSummaryResponse
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.activities.RootActivity
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.modules.PromosAppModule

class PromoSummaryFragment : BasePromosFragment() {

    /**
     * Read from promosAppModule in onCreate, while the inherited appModule comes from
     * activeAppModule; methods here use both.
     */
    private lateinit var module: PromosAppModule

    /**
     * Optional target taken from the arguments; when it is set, confirmSummary sends to it instead
     * of opening the summary screen.
     */
    private var receiver: ResultReceiver? = null

    private lateinit var adapter: OptionAdapter
    private lateinit var btnConfirm: Button

    companion object {
        /**
         * By default the report is reset and no receiver is set. Both values go into the arguments
         * Bundle that onCreate reads back.
         */
        fun createFragment(isSummaryCreate: Boolean = true, receiver: ResultReceiver? = null): Fragment {
            val fragment = PromoSummaryFragment()
            val args = fragment.arguments ?: Bundle()
            args.putBoolean("resetPromoReport", isSummaryCreate)
            args.putParcelable("receiver", receiver)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getTitle(): String {
        return appModule.promoReport.promoTypeConfig.promotionTypeName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        module = SessionManager.User.LOGIN_RESPONSE.promosAppModule
        arguments!!.let { args ->
            if (args.getBoolean("resetPromoReport", true)) {
                module.resetPromoReport()
            }
            receiver = args.getParcelable("receiver")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_promo_summary, container, false)

        btnConfirm = view.findViewById(R.id.promos_summary_confirm)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = OptionAdapter(context)
        recyclerView.adapter = adapter

        buildAdapter()

        // Must run after btnConfirm is assigned above, because updateConfirmButton styles that
        // button.
        updateConfirmButton()

        return view
    }

    override fun onResume() {
        super.onResume()
        RootActivity.promosVisible = true
    }

    internal fun buildAdapter() {
        val photoData = module.promoReport.photoData

        val screenFlows = module.promoReport.promoTypeConfig.screenFlows
        // Photos section comes first
        if (screenFlows.size > 1) {
            // Sorts the config's own list in place. The comparator only ranks PHOTOS ahead of
            // other flows and returns 0 otherwise, and sortWith on a MutableList is stable, so the
            // other flows keep their order: [A, PHOTOS, B] becomes [PHOTOS, A, B].
            screenFlows.sortWith(Comparator { o1, o2 ->
                when {
                    o1 == PromoScreenFlow.PHOTOS -> -1
                    o2 == PromoScreenFlow.PHOTOS -> 1
                    else -> 0
                }
            })
        }

        // Reads screenFlows again after the sort, so the photos section becomes the first adapter
        // item. Each row gets callbacks built from this fragment and the same photoData.
        adapter.setItems(module.promoReport.promoTypeConfig.screenFlows.map { screenFlow ->
            if (screenFlow == PromoScreenFlow.PHOTOS) {
                PhotosSection(
                    selecedPhotos = photoData,
                    addPhoto = ShowScreenAction(
                        appModule = module,
                        fragment = this,
                        photoData = photoData
                    ),
                    removePhoto = ResetPromosAction(
                        module,
                        this,
                        photoData
                    )
                )
            } else {
                PromoReportItem(
                    promoReport = module.promoReport,
                    flow = screenFlow,
                    clickListener = FlowSelectionListener(
                        appModule = module,
                        fragment = this,
                        photoData = photoData
                    )
                )
            }
        })
        adapter.notifyDataSetChanged()
    }

    internal fun showCocktailPicker() {
        // With no cocktails yet, the block picker opens. Otherwise the recap opens with a receiver
        // built from this fragment and its fragmentManager.
        if (appModule.promoReport.cocktailsWithBrands.isEmpty()) {
            showFragment(68, CocktailBlocksFragment())
        } else {
            showFragment(
                69,
                CocktailRecapFragment.companion.newInstance(
                    cocktails = null,
                    receiver = CocktailBlocksFragmentFactory.createReceiver(
                        appModule = appModule,
                        basePromosFragment = this,
                        fragmentManager = fragmentManager!!
                    )
                )
            )
        }
    }

    internal fun showBrandPicker() {
        showFragment(
            66,
            PromosBrandsFragment.newInstance(
                selectedBrands = ArrayList(appModule!!.promoReport.brands),
                baseResultReceiver = BrandsReplaceCallback(this)
            )
        )
    }

    internal fun showBrandQuantityPicker() {
        var fragment: PromosBrandsFragment? = null

        // The filter reads the fragment once it has been created below
        val removeSelector = BrandRemoveCallback(this) { fragment }
        // The receiver given to the brand screen combines the quantity update callback with the
        // remove callback.
        val removeAndFinishSelector = wrapBrandCallback(
            createBrandSelector(),
            removeSelector
        )

        // The lambda passed to BrandRemoveCallback captures this var, so it sees the picker only
        // after this assignment has run.
        fragment = PromosBrandsFragment.newInstance(
            selectedBrands = ArrayList(appModule!!.promoReport.brands),
            baseResultReceiver = removeAndFinishSelector
        )

        showFragment(
            66,
            fragment
        )
    }

    internal fun updateConfirmButton() {
        // Each branch sets the enabled state, background, text colour and click listener together.
        // Calling this again after the report changes therefore fully restyles the button.
        if (module!!.promoReport.isAllFieldsFilledInSummaryReport) {
            btnConfirm.isEnabled = true
            btnConfirm.setBackgroundResource(R.drawable.bg_white_rounded_rect)
            btnConfirm.setTextColor(ContextCompat.getColor(btnConfirm.context, R.color.buttonPink))
            btnConfirm.setOnClickListener( FragmentButtonClickListener(this) )
        } else {
            btnConfirm.isEnabled = false
            btnConfirm.setBackgroundResource(R.drawable.bg_button_pink_rounded_rect)
            btnConfirm.setTextColor(ContextCompat.getColor(btnConfirm.context, R.color.buttonGray))
            btnConfirm.setOnClickListener(null)
        }
    }

    fun confirmSummary() {
        // A local copy lets the null check smart-cast the mutable property.
        val receiver = receiver
        if (receiver == null) {
            showFragment(
                78,
                PromosReportSummaryFragment.companion.newInstance(createSummaryCallback())
            )
        } else {
            ObjectResultReceiver.send(receiver)
        }
    }

    private fun createBrandSelector(): ObjectResultReceiver<BrandWithQuantity> {
        return BrandsUpdateCallback(this)
    }

    private fun wrapBrandCallback(
        callback: ObjectResultReceiver<BrandWithQuantity>,
        filter: ObjectResultReceiver<*>
    ): ObjectResultReceiver<CPGAPI.Brand> {
        // The returned receiver takes Brand results from the picker. It is built from both the
        // quantity callback and the remove filter.
        return BrandQuantityCallback(this, callback, filter)
    }






    private fun createSummaryCallback(): ObjectResultReceiver<PromosReportSummaryResponse> {
        return ReportSummaryCallback(this)
    }
}
