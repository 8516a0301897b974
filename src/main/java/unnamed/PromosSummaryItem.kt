package unnamed

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.utils.ViewUtils

/**
 * Option tile that toggles its block in a selection list shared by every tile built with
 * createItems.
 */
open class PromosSummaryItem(
    val summarryBlock: PromosBlock,
    val selectedBlocks: MutableList<PromosBlock>,
    val clickListener: OptionItemClickListener
) : OptionItem {

    /**
     * The tile's side in pixels; null leaves the layout's size untouched.
     */
    var tileSize: Int? = null

    override fun getViewType(): Int = R.layout.item_summary_option

    lateinit var vRoot: View
    lateinit var tvTitle: TextView
    lateinit var ivImage: ImageView

    override fun bindView(context: Context?, view: View) {
        vRoot = view.findViewById(R.id.ips_root)
        tvTitle = view.findViewById(R.id.ips_name)
        ivImage = view.findViewById(R.id.ips_icon)
    }

    override fun fillView(context: Context, view: View?) {
        tileSize?.let { tileSize ->
            ViewUtils.setSize(vRoot, tileSize)
        }

        // Toggles membership, then redraws before notifying, so the listener sees both the updated
        // list and the updated tile.
        vRoot.setOnClickListener {
            if (selectedBlocks.contains(summarryBlock)) selectedBlocks.remove(summarryBlock)
            else selectedBlocks.add(summarryBlock)

            refreshState()

            clickListener.onItemClick(this@PromosSummaryItem)
        }

        refreshState()
    }

    /**
     * Rebuilds text colour, background and icon from the shared list on every render and toggle.
     */
    protected fun refreshState() {
        tvTitle.text = summarryBlock.name
        val selected = selectedBlocks.contains(summarryBlock)

        tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, if (selected) R.color.white else android.R.color.black))
        vRoot.setBackgroundResource(if (selected) R.drawable.promos_item_layout_selected else R.drawable.promos_item_layout)
        // Clears the previous icon, and any load still running for it, so a recycled view shows
        // nothing stale while loading, on error, or when the icon is null or blank.
        Picasso.with(vRoot.context).cancelRequest(ivImage)
        ivImage.setImageDrawable(null)
        summarryBlock.icon?.takeIf { it.isNotBlank() }?.let {
            // This first load is tied to ivImage, so a later load into the same view replaces it;
            // a second load draws the icon to fit after success.
            Picasso.with(vRoot.context)
                .load(summarryBlock.icon)
                .into(ivImage, object :
                    Callback {
                    override fun onSuccess() {
                        ivImage.visibility = View.VISIBLE
                        Picasso.with(vRoot.context)
                            .load(summarryBlock.icon)
                            .fit()
                            .centerCrop()
                            .into(ivImage)
                    }

                    override fun onError() {
                    }
                })
        }
    }

    companion object {

        /**
         * All items share the same selectedBlocks instance, so a toggle on one tile affects what
         * every tile reads.
         */
        fun createItems(
            selectedBlocks: MutableList<PromosBlock>,
            allBlocks: List<PromosBlock>,
            clickListener: OptionItemClickListener
        ) =
            allBlocks.map { PromosSummaryItem(it, selectedBlocks, clickListener) }

    }
}
