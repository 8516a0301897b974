/*
 * Shows one row of a promo report summary, where the title and value text depend on which flow
 * step the item stands for and the background tells whether that step already has an answer. The
 * adapter must call bindView before fillView, since fillView reads the views that bindView looks
 * up. fillView builds a title, a value and a selected flag from the promo report for the current
 * flow, then writes them to the views. A tap on the row passes this item to the click listener.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow
import com.mibedor.cpgcamera.R

class PromoReportItem(
    val promoReport: PromoReport,
    val flow: PromoScreenFlow,
    val clickListener: OptionItemClickListener
) : OptionItem {

    override fun getViewType(): Int = R.layout.item_summary_option_inside

    /**
     * Set in bindView; reading them before that throws an uninitialized-property exception.
     */
    lateinit var vRoot: View
    lateinit var tvTitle: TextView
    lateinit var tvValue: TextView

    override fun bindView(context: Context?, view: View) {
        vRoot = view.findViewById(R.id.ips_root)
        tvTitle = view.findViewById(R.id.ips_title)
        tvValue = view.findViewById(R.id.ips_value)
    }

    override fun fillView(context: Context, view: View?) {
        // Each fillView replaces the previous listener, so a rebound view reports only this item.
        vRoot.setOnClickListener {
            when (promoReport) {
                else -> {}
            }
            clickListener.onItemClick(this@PromoReportItem)
        }

        // These defaults leave the row unselected with dashes when the flow matches no branch
        // below.
        var isSelected = false
        var title = "-"
        var value = "-"
        when (flow) {
            PromoScreenFlow.THEME -> {
                isSelected = promoReport.themes.isNotEmpty()

                title = context.getString(R.string.theme_option_title)
                value =
                    promoReport.themes.joinToString(", ") { theme -> theme.name }
            }
            PromoScreenFlow.DURATION -> {
                // Both frequency and duration must be set; with only a frequency, for example, the
                // row stays unselected and shows a dash.
                isSelected = promoReport.duration != null && promoReport.frequency != null

                title = context.getString(R.string.duration_option_title)
                if (isSelected)
                    value = "${promoReport.frequency?.name}, ${promoReport.duration?.name}"
            }
            PromoScreenFlow.ELEMENTS -> {
                isSelected = promoReport.elements.isNotEmpty()

                title = context.getString(R.string.elements_option_title)
                value =
                    promoReport.elements.joinToString(", ") { element -> element.name }
            }
            PromoScreenFlow.STATUS -> {
                isSelected = promoReport.status != null

                title = context.getString(R.string.status_option_title)
                // A null status shows a dash here, and the blank check below would also catch an
                // empty name.
                value = promoReport.status?.name ?: "-"
            }
            PromoScreenFlow.PRICE_TO_CONSUMER_COCKTAIL -> {
                isSelected = promoReport.cocktailsWithPrice.isNotEmpty()

                title = context.getString(R.string.cocktails_price_option_title)
                // With no cocktails there is a dedicated message, and with cocktails but no prices
                // there is a dash; otherwise two priced cocktails give "A - 5, B - 7".
                value =
                    if (promoReport.cocktailsWithBrands.isEmpty())
                        context.getString(R.string.cocktails_price_option_empty)
                    else if (promoReport.cocktailsWithPrice.isEmpty())
                        "-"
                    else
                        promoReport.cocktailsWithPrice.joinToString(", ") { cocktailWithBrands -> "${cocktailWithBrands.cocktailWithBrands.cocktail.name} - ${cocktailWithBrands.price}" }
            }
            PromoScreenFlow.PRICE_TO_CONSUMER_BRANDS -> {
                isSelected = promoReport.brandsWithPrice.isNotEmpty()

                title = context.getString(R.string.brands_price_option_title)
                // The three cases match the cocktail prices, keyed on brands and brandsWithPrice.
                value =
                    if (promoReport.brands.isEmpty())
                        context.getString(R.string.brands_price_option_empty)
                    else if (promoReport.brandsWithPrice.isEmpty())
                        "-"
                    else
                        promoReport.brandsWithPrice.joinToString(", ") { brandWithPrice -> "${brandWithPrice.brand.name} - ${brandWithPrice.price}" }

            }
            PromoScreenFlow.COCKTAIL_RECAP -> {
                isSelected = promoReport.cocktailsWithBrands.isNotEmpty()

                title = context.getString(R.string.cocktails_option_title)
                value =
                    promoReport.cocktailsWithBrands.joinToString(", ") { cocktailWithBrands -> cocktailWithBrands.cocktail.name }
            }
            PromoScreenFlow.BRANDS_WITH_BRAND_QUANTITY_SBS -> {
                isSelected = promoReport.brandsQuantity.isNotEmpty()

                title = context.getString(R.string.brands_option_title)
                value =
                    promoReport.brandsQuantity.joinToString(", ") { brandWithBrandQuantity -> brandWithBrandQuantity.brand.name }
            }
            PromoScreenFlow.BRANDS_SBS -> {
                isSelected = promoReport.brands.isNotEmpty()

                title = context.getString(R.string.brands_option_title)
                value =
                    promoReport.brands.joinToString(", ") { brand -> brand.name }
            }
            PromoScreenFlow.POSITION -> {
                // Only a null position counts as unanswered; otherwise the value is its name.
                isSelected = promoReport.positions != null

                title = context.getString(R.string.positions_option_title)
                value = promoReport.positions?.name ?: "-"
            }
            else -> {}
        }

        // This catches empty joins and blank names, for example a single theme with an empty name,
        // so the value never shows as blank.
        if (value.isBlank()) value = "-"

        tvTitle.text = title
        tvValue.text = value


        // A row with no answer yet for its step gets a gray background.
        vRoot.setBackgroundResource(if (isSelected) android.R.color.transparent else R.color.gray)
    }
}
