package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.modules.PromosAppModule

/*
 * Implementation of the ClickListener to give a list of Status blocks. It replaces the list
 * with one status element, sets it on the report, refreshes the adapter to update the view
 * and pops the back stack.
 */
internal class StatusSelectCallback(private val module: PromosAppModule, private val fragment: PromoStatusFragment,
                                    private val list: MutableList<PromosBlock>): OptionItemClickListener {

    /**
     * Clearing first keeps at most one status in the shared list. The adapter is refreshed before
     * the pop so the view matches.
     */
    override fun onItemClick(item: OptionItem?) {

        list.clear()
        val block = (item as PromosSummaryItem).summarryBlock
        list.add(block)

        module.promoReport.status = block

        fragment.adapter.notifyDataSetChanged()

        // Nothing is popped when the fragment has no manager.
        fragment.fragmentManager?.popBackStack()

    }

}
