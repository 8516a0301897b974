/*
 * Shows one brand as a tile that starts with its name and switches to its logo once Picasso loads
 * it. createItems gives every item the same selected-brand list and listener. A tap on the tile
 * toggles the brand in that list through BrandClickListener. bindView must run before fillView,
 * which reads the lateinit views that bindView sets.
 */
package unnamed

import com.squareup.picasso.Picasso

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mibedor.cpgcamera.API.CPGAPI.Brand
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.utils.ViewUtils

open class BrandItem(val brand: Brand,
                val selectedBrand: MutableList<Brand>,
                val clickListener: OptionItemClickListener,
                private val animateLayout: Boolean) : OptionItem {

    private var tileSize : Int? = null

    lateinit var vRoot: ViewGroup
    lateinit var tvTitle: TextView
    lateinit var ivImage: ImageView

    override fun bindView(context: Context?, view: View) {
        vRoot = view.findViewById(R.id.ips_root)
        tvTitle = view.findViewById(R.id.ips_name)
        ivImage = view.findViewById(R.id.ips_icon)
    }

    override fun fillView(context: Context, view: View?) {
        // When enabled, the root animates the switch between name and logo.
        if (animateLayout) {
            vRoot.layoutTransition = LayoutTransition()
        } else {
            vRoot.layoutTransition = null
        }

        tileSize?.also { ViewUtils.setSize(vRoot, it) }

        vRoot.setOnClickListener(BrandClickListener(this))

        // Clears any earlier drawable and starts in the name state, so a blank logo or a failed
        // load still shows the brand name.
        ivImage.setImageDrawable(null)

        tvTitle.visibility = View.VISIBLE
        ivImage.visibility = View.GONE

        if (!brand.logo.isNullOrBlank()) {
            Picasso.with(vRoot.context)
                    .load(brand.logo)
                    .into(ivImage, BrandImageLoadCallback(this))
        }

        refreshState()
    }

    /**
     * Called on fill and after each tap. The background shows whether the shared list holds the
     * brand.
     */
    internal fun refreshState() {
        tvTitle.text = brand.name
        val isSelected = selectedBrand.contains(brand)
        // drawable resources for the selected and unselected states
        vRoot.setBackgroundResource(if (isSelected) R.drawable.brand_item_selected else R.drawable.brand_item_unselected)
    }

    override fun getViewType(): Int {
        // layout resource of the brand selector item
        return R.layout.item_brand
    }

    companion object FACTORY {
        fun createItems(selectedBrands: MutableList<Brand>, allBrands: List<Brand>, clickListener: OptionItemClickListener, animateLayout: Boolean): List<BrandItem> {
            return allBrands.map { brand ->
                BrandItem(brand, selectedBrands, clickListener, animateLayout)
            }
        }
    }
}
