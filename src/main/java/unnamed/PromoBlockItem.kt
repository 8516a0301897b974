package unnamed

import com.squareup.picasso.Picasso

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.utils.ViewUtils

/*
* Item showing a PromosBlock, which toggles its selection on click and then notifies the
* click listener. These DO NOT automatically refresh the adapter.
* */
open class PromoBlockItem (val summarryBlock: PromosBlock, val selectedBlocks: MutableList<PromosBlock>,
                   val clickListener: OptionItemClickListener, val animateLayout: Boolean = true) : OptionItem {

    companion object FACTORY {

        /**
         * Every item shares the same selectedBlocks list, so a toggle on one item is seen by the
         * others and by the caller.
         */
        fun createItems(selectedBlocks: MutableList<PromosBlock>, allBlocks: List<PromosBlock>,
                        clickListener: OptionItemClickListener, animateLayout: Boolean = true): List<PromoBlockItem> {
            return allBlocks.map { PromoBlockItem(it, selectedBlocks, clickListener, animateLayout) }
        }

    }

    lateinit var vRoot: ViewGroup
    lateinit var tvTitle: TextView
    lateinit var ivImage: ImageView

    var tileSize: Int? = null

    override fun getViewType(): Int {
        return R.layout.option_promo_block
    }

    override fun bindView(context: Context?, view: View) {
        vRoot = view.findViewById<ViewGroup>(R.id.ips_root)
        tvTitle = view.findViewById<TextView>(R.id.ips_name)
        ivImage = view.findViewById<ImageView>(R.id.ips_icon)
    }

    /**
     * The else branch clears any transition already set on this view.
     */
    override fun fillView(context: Context, view: View?) {

        //Animate layout changes, if flag is set
        if(animateLayout){
            vRoot.layoutTransition = LayoutTransition()
        } else {
            vRoot.layoutTransition = null
        }

        //Set tile size, if applicable
        tileSize?.let{ViewUtils.setSize(vRoot, it)}

        vRoot.setOnClickListener(PromoBlockClickListener(this))

        updateView()
    }

    /**
     * Runs on bind and after each toggle. Selection is checked through PromosBlock equality.
     */
    internal fun updateView() {
        tvTitle.text = summarryBlock.name
        val selected = selectedBlocks.contains(summarryBlock)
        tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, if (selected) R.color.blue else android.R.color.black))

        vRoot.setBackgroundResource(if (selected) R.drawable.promo_block_shadow_blue else R.drawable.promo_block_shadow_gray)
        // Cleared first so an earlier icon is not left showing while loading or when this block
        // has no icon.
        Picasso.with(vRoot.context).cancelRequest(ivImage)
        ivImage.setImageDrawable(null)

        val icon = summarryBlock.icon
        if (!icon.isNullOrBlank()) {
            // This load is tied to ivImage, so a later load into the same view replaces it. The
            // callback then loads the icon again into ivImage.
            Picasso.with(vRoot.context).load(icon).into(ivImage, PromoBlockIconCallback(this))
        }
    }
}
