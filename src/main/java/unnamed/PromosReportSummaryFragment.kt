/*
 * Shows a summary of promo reports in one of two modes, chosen in onCreateView by whether the
 * "list" argument parsed to a list. In read-only mode it shows the given reports, hides the plus
 * and done buttons, and sends item clicks to FinalPhotoSelectListener. In session mode it lists
 * appModule.promoReports, which onCreate makes sure contains the current appModule.promoReport.
 * There, plus sends ADD through the receiver, and an item click either opens that report for
 * editing or deletes it. Back in session mode asks before clearing through
 * ClearReportsClickListener, while in read-only mode it only pops the back stack.
 */
package unnamed

import com.mibedor.cpgcamera.R
import android.app.AlertDialog
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosReportSummaryResponse
import com.mibedor.cpgcamera.utils.JsonUtils
import com.mibedor.cpgcamera.views.PromosPlaceholderView

class PromosReportSummaryFragment : BasePromosFragment() {
  companion object{
    val companion = ReportSummaryFragmentCompanion()
  }

  override fun getTitle(): String
    = getString(R.string.tv_report_summary)
  private lateinit var contentLinearLayout: LinearLayout
  private lateinit var recyclerView: RecyclerView
  private lateinit var locationTextView: TextView
  private lateinit var typeTextView: TextView
  private lateinit var plusButton: Button
  private lateinit var doneButton: Button
  private lateinit var adapter: OptionAdapter


  private lateinit var promoReport: PromoReport


  internal var reports: List<PromoReport>? = null
  internal lateinit var receiver: ResultReceiver
  private var cache: HashMap<Any, Any>? = null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val args = arguments!!
    // The receiver is required: a missing arguments bundle or receiver throws here.
    receiver = args.getParcelable("receiver")!!
    val list = args.getString("list")
    // A null result leaves reports null, which selects session mode.
    reports = JsonUtils.fromJson2(list, Array<PromoReport>::class.java)?.toList()
    promoReport = appModule.promoReport
    // The contains check keeps repeated onCreate calls from adding the same report twice.
    if(!appModule.promoReports.contains(promoReport)) {
      appModule.promoReports.add(promoReport)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view =  inflater.inflate(R.layout.promos_summary_layout, container, false)
    contentLinearLayout = view.findViewById(R.id.prs_content_layout)
    typeTextView = view.findViewById(R.id.prs_type)
    locationTextView = view.findViewById(R.id.prs_location)
    doneButton = view.findViewById(R.id.prs_done)
    plusButton = view.findViewById(R.id.prs_plus)
    recyclerView = view.findViewById(R.id.prs_recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(context)
    // Puts a gap of 24 dp, converted to pixels, between rows.
    recyclerView.addItemDecoration(SpacingItemDecoration(CPGAPI.dpToPx(context, 24f).toInt()))
    adapter = OptionAdapter(context)
    recyclerView.adapter = adapter
    if(reports == null) {
      bindPromoReport()
    }else{
      bindReports()
    }
    return view
  }

  private fun bindPromoReport(){
    val type = promoReport.currentBrandType
    type?.let {
      typeTextView.text = it.name
    }
    promoReport.location?.let {
      locationTextView.text = it.toString()
    }
    plusButton.setOnClickListener {
      ObjectResultReceiver.send(receiver, PromosReportSummaryResponse(PromosReportSummaryResponse.ClickType.ADD))
    }
    doneButton.setOnClickListener(ReportDoneClickListener(this))

    // With no reports, the recycler is swapped for a placeholder, done is hidden and plus is
    // restyled as a circle.
    if(appModule.promoReports.size > 0){
      val items = PromoItemFactory.buildItems(appModule.promoReports, createSelectionCallback())
      adapter.setItems(items)
    }else{
      contentLinearLayout.removeView(recyclerView)
      val placeholder = PromosPlaceholderView(context!!)
      placeholder.setIconResource(R.drawable.ic_chart)
      placeholder.setMessage(getString(R.string.promos_report_placeholder))
      contentLinearLayout.addView(placeholder)
      doneButton.visibility = View.GONE
      plusButton.setBackgroundResource(R.drawable.button_circle)

    }

  }



  private fun bindReports() {
    reports?.let {
      // Assumes at least one report, since first() throws on an empty list. Type and location are
      // taken from the first report only.
      val promo = it.first()
      promo.location?.let {
        locationTextView.text = it.toString()
      }
      typeTextView.text = promo.currentBrandType?.name
      plusButton.visibility = View.GONE
      doneButton.visibility = View.GONE
      val items = PromoItemFactory.buildItems(it.toMutableList(), FinalPhotoSelectListener(this), false)
      adapter.setItems(items)
    }

  }

  private fun createSelectionCallback(): OptionItemClickListener {
    return object : OptionItemClickListener {
      override fun onItemClick(item: OptionItem?) {
        // When the opened summary reports back, this fragment's back stack entry is popped.
        val callback = object : ObjectResultReceiver<Parcelable>() {
          override fun onCallback() {
            fragmentManager!!.popBackStack()
          }
        }
        item as PromoReportBlockItem
        // Item keys are uuid hash codes, and the !! throws if no report has a matching key.
        val promo = appModule.promoReports.firstOrNull { it.uuid.hashCode() == item.key }!!

        // An unselected item becomes the current report for editing, while a selected item is
        // deleted.
        if (!item.selected) {
          appModule.promoReport = promo
          // Summary-type configs open PromoSummaryFragment in edit mode (isSummaryCreate false);
          // other configs restart the promo flow from this fragment.
          if(appModule.promoReport.promoTypeConfig.isFlowTypeSummary()) {
            val fragment = PromoSummaryFragment.createFragment(isSummaryCreate = false, receiver = callback)
            showFragment(60, fragment)
          }else{
            PromoFlowController.start(appModule, activity!!, this@PromosReportSummaryFragment)
          }
        }else{
          // Removes the report from the shared list first, then removes and detaches this fragment
          // in a single transaction.
          appModule.promoReports.remove(promo)
          fragmentManager!!.beginTransaction()
            .remove(this@PromosReportSummaryFragment)
            .detach(this@PromosReportSummaryFragment)
            .commit()
        }
      }
    }
  }


  override fun onBackPressed(): Boolean {
    // In session mode the dialog alone decides whether anything is cleared, and both branches
    // return false.
    if(reports == null) {
      val alert = AlertDialog.Builder(context)
        .setTitle(R.string.clear_report_warning)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.clear, ClearReportsClickListener(this))

      alert.show()
    }else{
      fragmentManager!!.popBackStack()
    }
    return false
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }

  fun clearViewCache() {
    cache?.clear()
  }
}
