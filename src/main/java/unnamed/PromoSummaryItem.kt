package unnamed

import com.squareup.picasso.Picasso

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.managers.SessionManager
import com.mibedor.cpgcamera.utils.ViewUtils

/**
 * List row for one promo block. Views are looked up in bindView and filled in fillView.
 * Selection is kept in the shared selectedBlocks list.
 */
open class PromoSummaryItem(summarryBlock: PromosBlock,
                            selectedBlocks: MutableList<PromosBlock>,
                            clickListener: OptionItemClickListener,
                            itemCount: Int) : OptionItem
{
    val block = summarryBlock
    val selectedBlocks = selectedBlocks
    val clickListener = clickListener
    private val itemCount = itemCount
    override fun getViewType(): Int = R.layout.item_promo_category

    private var tileSize: Int? = null

    lateinit var vRoot: View
    lateinit var tvTitle: TextView
    lateinit var ivImage: ImageView
    lateinit var countView: TextView

    override fun bindView(context: Context?, view: View) {
        vRoot = view.findViewById(R.id.ipc_root)
        tvTitle = view.findViewById(R.id.ipc_name)
        ivImage = view.findViewById(R.id.ipc_icon)
        countView = view.findViewById(R.id.ipc_count_text)
    }

    override fun fillView(context: Context, view: View?) {
        // tileSize is only read here. The tile is sized only once it holds a value.
        if (tileSize != null) {
            ViewUtils.setSize(vRoot, tileSize!!)
        }
        vRoot.setOnClickListener {
            // The contains check keeps repeated clicks from adding the same block twice.
            if (!selectedBlocks.contains(block)) {
                selectedBlocks.add(block)
            }
            bindTitle()
            clickListener.onItemClick(this)
        }
        // The old drawable and any load still running for it are cleared first, so a reused row
        // never shows another block's icon.
        Picasso.with(vRoot.context).cancelRequest(ivImage)
        ivImage.setImageDrawable(null)
        // Null or blank icons skip loading entirely, so the image stays empty.
        if (!block.icon.isNullOrBlank()) {
            Picasso
                .with(vRoot.context)
                .load(block.icon)
                .into(ivImage, PromoIconLoadCallback(this))
        }

        // The count is only shown when it is above zero. Otherwise countView is hidden.
        if (itemCount > 0) {
            countView.visibility = View.VISIBLE
            countView.text = itemCount.toString()
        } else {
            countView.visibility = View.GONE
        }
        bindTitle()
    }

    protected fun bindTitle() {
        tvTitle.text = block.name
    }

    companion object FACTORY {
        fun createItems(selectedBlocks: MutableList<PromosBlock>,
                        allBlocks: List<PromosBlock>,
                        clickListener: OptionItemClickListener): List<PromoSummaryItem>
        {
            // Cocktails in the login response are counted per cocktail id. The count is then
            // looked up by block id. For ids [5, 5, 7] the counts are {5: 2, 7: 1}, so a block
            // with id 9 gets 0.
            val summary = SessionManager.User.LOGIN_RESPONSE.promosAppModule.promoReport.cocktailsWithBrands
            val summaryCounts = CocktailIdGrouping(summary).eachCount()
            return allBlocks.map { item -> PromoSummaryItem(item, selectedBlocks, clickListener, summaryCounts[item.id]?:0) }
        }
    }
}
