/*
 * Shows the completed wine or spirit options from the shared promo report as a vertical list of
 * OptionView rows, with the kind chosen by optionType. onCreateView first removes incomplete
 * options from the report itself, then builds one row per remaining option. It keeps
 * optionViewList in step with the layout so the collapse, expand and delete listeners can act on
 * it. Add and Done taps are not handled here; they go as RecapResponse objects to the
 * ResultReceiver passed in the arguments. updateButtons must run after any change to the report
 * list so the Done button reflects whether options remain.
 */
package unnamed

import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.volley.promos.entities.BaseOption
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionData
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.activities.RootActivity
import com.mibedor.cpgcamera.modules.PromosAppModule
import com.mibedor.cpgcamera.views.OptionView

class OptionsRecapFragment : PromoFragment() {
    /**
     * Holds one OptionView per listed option; DeleteOptionListener removes rows from it directly.
     */
    lateinit var linearLayout: LinearLayout
    lateinit var collapseButton: Button
    lateinit var expandButton: Button
    lateinit var addButton: Button
    lateinit var doneButton: Button
    /**
     * Mirrors the OptionView children of linearLayout; rebuilt on each onCreateView and shrunk by
     * DeleteOptionListener.
     */
    lateinit var optionViewList: MutableList<OptionView>
    /**
     * Destination for Add and Done responses; set in onCreate from the fragment arguments.
     */
    lateinit var receiver: ResultReceiver

    // Lets the option listeners reach the app module.
    internal val promosModule: PromosAppModule
        get() = appModule

    /**
     * NONE gives an empty title; because the when is exhaustive, a new OptionType constant needs a
     * branch here.
     */
    override fun getTitle(): String = when (optionType) {
        OptionType.SPIRIT -> getString(R.string.spirit_options_recap)
        OptionType.WINE -> getString(R.string.wine_options_recap)
        OptionType.NONE -> ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments or the receiver are missing, so the fragment has to be built
        // through newInstance.
        val receiver = arguments!!.getParcelable<ResultReceiver>(RECEIVER_KEY)!!
        this.receiver = receiver
    }

    fun isCancelable(): Boolean =  false

    fun hasBackNavigation(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_options_recap, container, false)
        val actionBar = (activity as RootActivity).actionBar
        // Hides the up arrow, in line with hasBackNavigation returning false.
        actionBar?.setDisplayHomeAsUpEnabled(false)
        linearLayout = rootView.findViewById(R.id.fpsor_linear)
        collapseButton = rootView.findViewById(R.id.fpsor_collapse)
        expandButton = rootView.findViewById(R.id.fpsor_expand)
        addButton = rootView.findViewById(R.id.fpsor_add)
        doneButton = rootView.findViewById(R.id.fpsor_done)
        // Clears any children of the inflated layout so that only the rows built below are shown.
        linearLayout.removeAllViews()

        collapseButton.setOnClickListener(CollapseClickListener(this))
        expandButton.setOnClickListener(ExpandClickListener(this))

        // A single LayoutParams instance with a 10 dp bottom margin is shared by every option row.
        val buttonParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        buttonParams.bottomMargin = CPGAPI.dpToPx(context, 10F).toInt()
        // Reset each time the view is created, so the listeners only see rows of the current
        // layout.
        optionViewList = mutableListOf()


        setAddButtonText()
        // Runs before the rows are built, so incomplete options are removed from the shared report
        // and never get a row.
        filterOptions()

        // NONE builds no rows, which leaves the list empty and Done disabled.
        if (optionType == OptionType.SPIRIT) {
            appModule.promoReport.spiritOption.forEach {
                val optionView = createOptionView(buttonParams, it)

                linearLayout.addView(optionView)
                optionViewList.add(optionView)
            }
        } else if (optionType == OptionType.WINE){
            appModule.promoReport.wineOption.forEach {
                val optionView = createOptionView(buttonParams, it)

                linearLayout.addView(optionView)
                optionViewList.add(optionView)
            }
        }


        // Runs after the rows exist: for example, two completed wine options enable Done, while
        // zero disable it.
        updateButtons()

        return rootView
    }

    /**
     * Changes the report lists in place, so the removal stays in appModule.promoReport after this
     * call; NONE matches neither branch and changes nothing.
     */
    private fun filterOptions() {
        when {
            optionType == OptionType.WINE -> appModule.promoReport.wineOption.removeAll(IncompleteWineFilter)
            optionType == OptionType.SPIRIT -> appModule.promoReport.spiritOption.removeAll(IncompleteSpiritFilter)
        }
    }

    /**
     * Missing quantities become fixed values: a null divisionQuantity or companyQuantity becomes
     * -1, and a null totalQuantity becomes 0. For example, (null, 5, null) yields OptionData(id,
     * -1, 5, 0).
     */
    private fun createOptionView(buttonParams: FrameLayout.LayoutParams, option: BaseOption): OptionView {
        val buttonOption = OptionView(context!!)
        buttonOption.layoutParams = buttonParams
        buttonOption.setName(option.name)
        buttonOption.setOptionData(OptionData(
                option.id,
                option.divisionQuantity ?: -1,
                option.companyQuantity ?: -1,
                option.totalQuantity ?: 0))
        // The long-click listener keeps this row and its option so that a deletion can remove
        // both.
        buttonOption.setOnLongClickListener(OptionLongClickListener(this, buttonOption, option))

        return buttonOption
    }

    /**
     * Call after any change to the report list for the current type.
     */
    internal fun updateButtons() {
        updateAddButton()
        updateDoneButton()
    }

    private fun updateDoneButton() {
        // True only when the current type's report list is non-empty; NONE always counts as empty.
        val anyOptionsExists = if (optionType == OptionType.WINE) {
            appModule.promoReport.wineOption.isNotEmpty()
        } else if (optionType == OptionType.SPIRIT) {
            appModule.promoReport.spiritOption.isNotEmpty()
        } else {
            false
        }

        if (anyOptionsExists) {
            doneButton.isEnabled = true
            doneButton.setBackgroundResource(R.drawable.button_enabled)
            doneButton.setTextColor(ContextCompat.getColor(context!!, R.color.black))
            // The listener is attached only while Done is enabled and is cleared below, so a
            // disabled Done sends nothing.
            doneButton.setOnClickListener(DoneClickListener(this))
        } else {
            doneButton.isEnabled = false
            doneButton.setBackgroundResource(R.drawable.button_disabled)
            doneButton.setTextColor(ContextCompat.getColor(context!!, R.color.dark_grey))
            doneButton.setOnClickListener(null)
        }
    }

    private fun updateAddButton() {
        // Add stays enabled whatever the list holds.
        addButton.isEnabled = true
        addButton.setBackgroundResource(R.drawable.button_add)
        addButton.setTextColor(ContextCompat.getColor(context!!, R.color.black))
        addButton.setOnClickListener(AddClickListener(this))
    }

    /**
     * NONE leaves the layout's own text in place.
     */
    private fun setAddButtonText() {
        if (optionType == OptionType.WINE) {
            addButton.text = "+ ${getString(R.string.wine_add)}"
        } else if (optionType == OptionType.SPIRIT){
            addButton.text = "+ ${getString(R.string.spirit_add)}"
        }
    }



    /**
     * Extending RecapFragmentFactory lets callers write
     * OptionsRecapFragment.newInstance(receiver).
     */
    companion object : RecapFragmentFactory() {
        /**
         * Argument key written by newInstance and read in onCreate.
         */
        val RECEIVER_KEY: String = "receiver"
    }


}
