/*
 * Lets the user pick division, company and total quantities on three wheel pickers and returns
 * them as OptionData. newInstance packs the start values, receiver and name into arguments, and
 * onCreate unpacks them or copies the report's share when optionType is NONE. Each picker change
 * runs updateSeekArcs, which reads the pickers, lets both rules narrow company and total, reads
 * again, rebuilds the arc cards and refreshes confirm. Confirm sends the shared optionData to the
 * receiver.
 */
package unnamed

import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.aigestudio.wheelpicker.WheelPicker
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.API.volley.promos.entities.BaseOption
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionData
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.views.PromosPlaceholderView
import com.mibedor.cpgcamera.views.SeekArcCardFactory

class PromosShareFragment : PromoFragment() {

    /**
     * Receiver the chosen OptionData is sent to on confirm
     */
    lateinit var receiver: ResultReceiver

    /**
     * LinearLayout with SeekArcs
     */
    lateinit var seekArcs: LinearLayout

    /**
     * Pickers
     */
    lateinit var divisionPicker: WheelPicker
    lateinit var companyPicker: WheelPicker
    lateinit var totalPicker: WheelPicker

    lateinit var confirmButton: Button

    /**
     * Received OptionData (saved previously or created)
     */
    lateinit var optionData: OptionData

    private lateinit var divisionValues: DivisionValues
    private lateinit var companyValues: CompanyValues
    private lateinit var totalValues: TotalValues

    /**
     * Both rules hold this fragment's optionData instance, so they read what syncOptionFromPickers
     * writes; they are built only after onCreate has chosen that instance.
     */
    private lateinit var divisionToCompanyRule: DivisionToCompanyRule
    private lateinit var divisionCompanyTotal: DivisionCompanyTotalRule

    /**
     * Name of the option, shown before the title
     */
    private var shareName: String? = null

    /**
     * Warehouse name showed on the screen
     */
    private val warehouseName by lazy { SessionManager.User.getProfile().getTheDeepestWarehouse()?.name
            ?: getString(R.string.untitled) }

    /**
     * Prefixes the share fragment title with the option name when newInstance received one.
     */
    override fun getTitle(): String {
        return if (shareName != null) {
            "${shareName!!} ${getString(R.string.share_fragment)}"
        } else getString(R.string.share_fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These keys must match those written in newInstance; a missing receiver or data throws
        // here.
        receiver = arguments!!.getParcelable("receiver")!!
        optionData = arguments!!.getParcelable("data")!!
        shareName = arguments!!.getString("name")

        // A NONE option type with a saved share in the report replaces the argument data with a
        // new OptionData copied from that share.
        if (optionType == OptionType.NONE && appModule.promoReport.share != null) {
            appModule.promoReport.share?.also {
                optionData = OptionData(it.id, it.division, it.company, it.total)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_promos_share, container, false)

        seekArcs = view.findViewById(R.id.arcsLinear)

        divisionPicker = view.findViewById(R.id.fps_division_picker)
        companyPicker = view.findViewById(R.id.fps_company_picker)
        totalPicker = view.findViewById(R.id.fps_total_picker)

        view.findViewById<TextView>(R.id.fps_division).text = "${warehouseName}\nDivision"

        confirmButton = view.findViewById(R.id.fps_confirm)

        // Division and company start at -1, the N/A entry, which gives 1001 items; totals start at
        // 0, which gives 1000.
        divisionValues = DivisionValues((-1..999).map { Item(it) }.toMutableList())
        companyValues = CompanyValues((-1..999).map { Item(it) }.toMutableList())
        totalValues = TotalValues((0..999).map { Item(it) }.toMutableList())
        divisionToCompanyRule = DivisionToCompanyRule(optionData, divisionPicker, companyPicker)
        divisionCompanyTotal = DivisionCompanyTotalRule(optionData, divisionPicker, companyPicker, totalPicker)

        // The full lists go in first so the lookups below can find any stored value before the
        // rules shrink the lists.
        divisionPicker.setData(divisionValues.values)
        companyPicker.setData(companyValues.values)
        totalPicker.setData(totalValues.values)

        val listener = PickerChangeListener(this@PromosShareFragment)
        divisionPicker.setOnItemSelectedListener(listener)
        companyPicker.setOnItemSelectedListener(listener)
        totalPicker.setOnItemSelectedListener(listener)

        // indexOf relies on Item's value equality; -1 sits at index 0, so a stored division 5
        // lands at index 6, while total 5 lands at index 5.
        divisionPicker.setSelectedItemPosition(
                divisionPicker.data.indexOf(Item(optionData.division)),
                false)
        companyPicker.setSelectedItemPosition(
                companyPicker.data.indexOf(Item(optionData.company)),
                false)
        totalPicker.setSelectedItemPosition(
                totalPicker.data.indexOf(Item(optionData.total)),
                false)

        updateSeekArcs()
        updateConfirmButton()

        return view
    }

    /**
     * The first sync gives the rules the current selections. Company is narrowed before total
     * because the total bound depends on company. The second sync picks up any selection the rules
     * changed.
     */
    private fun updateSeekArcs() {
        syncOptionFromPickers()
        divisionToCompanyRule.updateCompanyPicker(divisionValues, companyValues)
        divisionCompanyTotal.updateTotalPicker(divisionValues, companyValues, totalValues)
        syncOptionFromPickers()
        seekArcs.removeAllViews()

        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)

        SeekArcCardFactory
                .createCards(context!!, warehouseName,
                        optionData.division, optionData.company,
                        optionData.total).forEach {
                    seekArcs.addView(it, lp)
                }

        // If the factory returns no cards, a placeholder fills the row instead.
        if (seekArcs.childCount == 0) {
            val placeholder = PromosPlaceholderView(context!!)
            placeholder.setIconResource(R.drawable.ic_undraw_shopping)
            placeholder.setMessage(getString(R.string.share_placeholder_text))
            seekArcs.addView(placeholder)
        }
        updateConfirmButton()
    }

    /**
     * Confirm is disabled only while both company and division are negative; division -1 with
     * company 3 enables it. The listener is removed too, so clicks send nothing.
     */
    private fun updateConfirmButton() {
        if (optionData.company < 0 && optionData.division < 0) {
            confirmButton.isEnabled = false
            confirmButton.setBackgroundResource(R.drawable.shape_confirm_false)
            confirmButton.setTextColor(ContextCompat.getColor(context!!, R.color.colorDisabledButtonText))
            confirmButton.setOnClickListener(null)
        } else {
            confirmButton.isEnabled = true
            confirmButton.setBackgroundResource(R.drawable.shape_confirm_true)
            confirmButton.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            confirmButton.setOnClickListener(PromosShareConfirmClickListener(this@PromosShareFragment))
        }
    }

    /**
     * Copies the three selections into the shared optionData; the casts depend on the pickers
     * holding only Item lists.
     */
    private fun syncOptionFromPickers() {
        optionData.division = (divisionPicker.selectedItem as Item).value
        optionData.company = (companyPicker.selectedItem as Item).value
        optionData.total = (totalPicker.selectedItem as Item).value
    }

    override fun isComplete(): Boolean {
        return super.isComplete()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object PromosShareFragmentFactory {
        /**
         * Missing quantities default to -1 for division and company and 0 for total, each list's
         * first entry. A null option therefore opens with confirm disabled unless the report share
         * replaces it.
         */
        fun newInstance(receiver: ObjectResultReceiver<OptionData>, option: BaseOption?): PromosShareFragment {
            return PromosShareFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("data", option?.run {
                        OptionData(id, divisionQuantity ?: -1, companyQuantity
                                ?: -1, totalQuantity ?: 0)
                    } ?: OptionData(null, -1, -1, 0))
                    putParcelable("receiver", receiver)
                    putString("name", option?.name)
                }
            }
        }

        /**
         * Gives PickerChangeListener a route to the private updateSeekArcs, which the companion
         * object is allowed to call.
         */
        fun onPickerChanged(fragment: PromosShareFragment) {
            fragment.updateSeekArcs()
        }
    }
}
