/*
 * Base screen for choosing promo blocks from a two-column grid, with a confirm button enabled only
 * while something is selected. Subclasses supply all elements, the displayed ones and a sink for
 * the final selection. The selection starts as a copy of all elements and is handed to the item
 * factory with a click listener. Every option click then re-evaluates the button state.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.R

abstract class PromosSelectionFragment : BasePromosFragment() {

    protected lateinit var btnConfirm: Button
    protected lateinit var adapter: OptionAdapter

    private lateinit var selectedElements: MutableList<PromosBlock>
    private lateinit var originalElements: MutableList<PromosBlock>

    internal fun getSelectedElements(): MutableList<PromosBlock> {
        return selectedElements
    }

    abstract fun getAllElements(): MutableList<PromosBlock>
    abstract fun setSelectedElements(elements: MutableList<PromosBlock>)
    abstract fun getDisplayedElements(): MutableList<PromosBlock>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both lists are independent copies, so changes to the selection leave the list from
        // getAllElements untouched until confirmation.
        originalElements = ArrayList(getAllElements())
        selectedElements = ArrayList(getAllElements())

        val rootView = inflater.inflate(R.layout.fragment_promos_selection, container, false)
        val rvOptions = rootView.findViewById(R.id.rvOptions) as RecyclerView
        rvOptions.layoutManager = GridLayoutManager(context, 2)
        adapter = OptionAdapter(context)
        rvOptions.adapter = adapter
        btnConfirm = rootView.findViewById(R.id.promos_theme_confirm) as Button
        
        populateAdapter()
        updateConfirmButton()
        
        return rootView
    }

    /**
     * Rebuilds all grid items from the current selection and the displayed elements, then redraws
     * the whole grid.
     */
    protected open fun populateAdapter() {
        val items = PromoBlockItem.FACTORY.createItems(selectedElements, getDisplayedElements(), SelectionChangeListener(this))
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * With an empty selection the button is disabled, styled as inactive and loses its click
     * listener. Otherwise it is enabled, restyled and set to confirm the selection.
     */
    private fun updateConfirmButton() {
        if (selectedElements.isEmpty()) {
            btnConfirm.isEnabled = false
            btnConfirm.setBackgroundResource(R.drawable.selector_promos_btn_disabled_rounded)
            btnConfirm.setTextColor(ContextCompat.getColor(btnConfirm.context, R.color.colorPromosPrimary))
            btnConfirm.setOnClickListener(null)
        } else {
            btnConfirm.isEnabled = true
            btnConfirm.setBackgroundResource(R.drawable.selector_promos_btn_rounded)
            btnConfirm.setTextColor(ContextCompat.getColor(btnConfirm.context, R.color.colorAccent))
            btnConfirm.setOnClickListener(SelectionConfirmClickListener(this))
        }
    }

    companion object {
        /**
         * Lets the separate listener classes reach the private button update.
         */
        fun refreshConfirmState(instance: PromosSelectionFragment) {
            instance.updateConfirmButton()
        }
    }
}
