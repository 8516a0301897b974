/*
 * On a position click, the clicked block becomes the sole entry in the shared selection list and
 * the report's position. The grid is then redrawn and the screen closed.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.modules.PromosAppModule

internal class PositionSelectionListener(private val module: PromosAppModule, private val fragment: PositionFragment, private val blocks: MutableList<PromosBlock>) : OptionItemClickListener {
    override fun onItemClick(item: OptionItem?) {
        this.blocks.clear()
        val block: PromosBlock = (item as PromoBlockItem).summarryBlock
        this.blocks.add(block)
        this.module.promoReport.positions = block
        this.fragment.adapter.notifyDataSetChanged()
        this.fragment.fragmentManager?.popBackStack()
    }
}
