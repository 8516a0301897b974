/*
 * createGroups turns the configuration list into one tile per type, counting the reports of each
 * type once, up front. The adapter then calls bindView before fillView, because fillView reads the
 * lateinit views that bindView sets and would throw otherwise. Every tile holds the same
 * promoReport, so a click on any tile changes that one shared report.
 */
package unnamed

import com.squareup.picasso.Picasso

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport
import com.mibedor.cpgcamera.API.volley.promos.entities.PromotionTypeConfiguration
import com.mibedor.cpgcamera.R

/**
 * Tile of one promotion type on the add screen: its name and icon, and how many reports of this
 * session already have that type. A click makes it the current report's type, then tells the
 * listener.
 */
class PromoTypeOptionItem(
    val config: PromotionTypeConfiguration,
    private val promoReport: PromoReport,
    private val reportCount: Int,
    val clickListener: OptionItemClickListener
) : OptionItem {

    companion object {
        /**
         * Reports are matched to a config by promotionTypeId. Example: reports of types 3, 3 and 5
         * give the type 3 tile a count of 2, and a type with no match gets 0, which hides its
         * badge.
         */
        fun createGroups(
            promoReports: List<PromoReport>,
            promoReport: PromoReport,
            configs: List<PromotionTypeConfiguration>,
            clickListener: OptionItemClickListener
        ): List<PromoTypeOptionItem> = configs.map { config ->
            PromoTypeOptionItem(config, promoReport,
                promoReports.count { it.promoTypeConfig.promotionTypeId == config.promotionTypeId }, clickListener)
        }
    }

    lateinit var vRoot: View
    lateinit var tvTitle: TextView
    lateinit var ivImage: ImageView
    lateinit var countView: TextView

    override fun getViewType(): Int = R.layout.item_promo_category

    override fun bindView(context: Context?, view: View) {
        vRoot = view.findViewById(R.id.ipc_root)
        tvTitle = view.findViewById(R.id.ipc_name)
        ivImage = view.findViewById(R.id.ipc_icon)
        countView = view.findViewById(R.id.ipc_count_text)
    }

    override fun fillView(context: Context, view: View?) {
        tvTitle.text = config.promotionTypeName
        // Cleared first so a recycled view does not keep another type's icon, even when this type
        // has no icon.
        ivImage.setImageDrawable(null)
        if (!config.promotionTypeIcon.isNullOrBlank()) {
            Picasso.with(context).load(config.promotionTypeIcon).fit().centerCrop().into(ivImage)
        }
        countView.visibility = if (reportCount > 0) View.VISIBLE else View.GONE
        countView.text = reportCount.toString()
        vRoot.setOnClickListener {
            promoReport.promoTypeConfig = config
            clickListener.onItemClick(this)
        }
    }
}
