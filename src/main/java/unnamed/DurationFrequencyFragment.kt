/*
 * Lets the user pick a promo duration and frequency for the report held by the session's promos
 * module. onCreate keeps the report's stored values and seeds the selection lists with them.
 * onCreateView builds a two-column grid whose first row is the frequency section, followed by the
 * duration options. The pick and selection listeners change the lists and call
 * updateConfirmButton, and the confirm listener copies the first entry of each list back into the
 * report.
 */
package unnamed

import com.mibedor.cpgcamera.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.modules.PromosAppModule

class DurationFrequencyFragment : BasePromosFragment() {
    private lateinit var btnConfirm: Button
    
    internal lateinit var module: PromosAppModule
    
    internal lateinit var durationAdapter: OptionAdapter
    
    /**
     * Value stored in the report when the fragment was created, kept to tell whether the selection
     * has changed.
     */
    private var duration: PromosBlock? = null
    
    private var frequency: PromosBlock? = null
    
    /**
     * Current selections; confirm reads only index 0, and picking a duration replaces the list
     * with a single block.
     */
    internal val durations: MutableList<PromosBlock> = ArrayList()
    
    internal val frequencies: MutableList<PromosBlock> = ArrayList()
    
    override fun getTitle(): String {
        return getString(R.string.add_promos_duration_frequency)
    }
    
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.module = SessionManager.User.LOGIN_RESPONSE.promosAppModule
        this.duration = this.module.promoReport.duration
        this.frequency = this.module.promoReport.frequency
        // Without a stored value the list stays empty, which keeps confirm disabled until both
        // lists have an entry.
        if (this.duration != null) {
            this.durations.add(this.duration!!)
        }
        if (this.frequency != null) {
            this.frequencies.add(this.frequency!!)
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_duration_frequency, group, false)
        val durationRecyclerView = view.findViewById<RecyclerView>(R.id.duration_recycler)
        val manager = GridLayoutManager(context, 2)
        durationRecyclerView.layoutManager = manager
        // GridSpanSizeLookup gives position 0 both columns, so the frequency section that
        // refreshItems adds first spans the row.
        manager.spanSizeLookup = GridSpanSizeLookup()
        this.durationAdapter = OptionAdapter(context)
        durationRecyclerView.adapter = this.durationAdapter
        this.btnConfirm = view.findViewById<View>(R.id.duration_confirm_button) as Button
        // btnConfirm and durationAdapter are lateinit and must be assigned before refreshItems and
        // updateConfirmButton use them, so this order matters.
        this.refreshItems()
        this.updateConfirmButton()
        return view
    }
    
    private fun refreshItems() {
        // Covers a report duration set after onCreate ran, while the selection is still empty.
        if (this.duration == null && this.durations.isEmpty() && this.module.promoReport.duration != null) {
            this.durations.add(this.module.promoReport.duration!!)
        }
        val items: MutableList<OptionItem> = ArrayList()
        val sortedFrequencies = this.module.allFrequencies.sortedWith(FrequencyComparator<PromosBlock>()).toMutableList()
        items.add(FrequencySection(this.frequencies, sortedFrequencies, DurationSelectionListener(this)))
        val sortedDurations = this.module.allDurations.sortedWith(DurationComparator<PromosBlock>()).toMutableList()
        // Duration options start at position 1, so each takes one of the two columns.
        items.addAll(PromoBlockItem.createItems(this.durations, sortedDurations, DurationPickListener(this)))
        this.durationAdapter.setItems(items)
        this.durationAdapter.notifyDataSetChanged()
    }
    
    // Confirm is only active when the selection differs from the one stored in the report
    internal fun updateConfirmButton() {
        // Comparison uses equals. For example, with stored duration D1 and frequency F1, picking
        // D2 gives durations [D2], which differs, so confirm enables; picking D1 again disables
        // it.
        if (this.durations.isNotEmpty() && this.frequencies.isNotEmpty()
                && (this.duration != this.durations[0] || this.frequency != this.frequencies[0])) {
            this.btnConfirm.isEnabled = true
            this.btnConfirm.setBackgroundResource(R.drawable.button_confirm_enabled)
            this.btnConfirm.setTextColor(ContextCompat.getColor(this.btnConfirm.context, R.color.button_text_enabled))
            this.btnConfirm.setOnClickListener(DurationFrequencyConfirmClickListener(this))
        } else {
            this.btnConfirm.isEnabled = false
            this.btnConfirm.setBackgroundResource(R.drawable.button_confirm_disabled)
            this.btnConfirm.setTextColor(ContextCompat.getColor(this.btnConfirm.context, R.color.button_text_disabled))
            // A disabled button carries no listener, and each enable attaches a fresh one.
            this.btnConfirm.setOnClickListener(null)
        }
    }
}
