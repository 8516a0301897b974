/*
 * Shows a horizontal picker of promo blocks as equal tiles. Only one block is selected at a time,
 * and the selection lives in the shared selectedBlocks list. bindView must run before fillView,
 * which builds a new adapter and new items each time it is called.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.utils.ViewUtils

open class FrequencySection(selectedBlocks: MutableList<PromosBlock>, allBlock: List<PromosBlock>, onClickListener: OptionItemClickListener) : OptionItem
{
    override fun getViewType(): Int = R.layout.frequency_picker

    val selectedBlocks = selectedBlocks
    private val allBlocks = allBlock
    val clickListener = onClickListener
    lateinit var frequencyRecyclerView: RecyclerView
    private lateinit var frequencyAdapter: OptionAdapter

    override fun bindView(context: Context?, v: View) {
        frequencyRecyclerView = v.findViewById(R.id.fpd_frequency_recycler)
    }

    override fun fillView(context: Context, v: View) {
        // Tile width is the screen width minus 32dp, divided by three. For example, 1080px minus
        // 96px (density 3) gives 984 / 3 = 328px.
        val tileSize =(CPGAPI.getScreenWidth((context as Activity)) - CPGAPI.dpToPx(context, 32f)) / 3;
        // The row height is a third of the full screen width, with no margin taken off. So on the
        // same screen the row is 360px tall, a little taller than a tile.
        val scaledSize = CPGAPI.getScreenWidth((context)) / 3;
        ViewUtils.setHeight(frequencyRecyclerView, scaledSize)
        frequencyRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        frequencyAdapter = OptionAdapter(context)
        frequencyRecyclerView.adapter = frequencyAdapter
        PromoBlockItem.FACTORY.createItems(selectedBlocks, allBlocks, object : OptionItemClickListener {
            override fun onItemClick(item: OptionItem?) {
                // Clearing before adding keeps exactly one selected block. The outer listener
                // receives the section, not the tile.
                selectedBlocks.clear()
                selectedBlocks.add((item as PromoBlockItem).summarryBlock)
                frequencyAdapter.notifyDataSetChanged()
                clickListener.onItemClick(this@FrequencySection)
            }
        })
            .map { i -> i.tileSize = tileSize.toInt(); i }
            .let { items -> frequencyAdapter.setItems(items) }
    }
}
