/*
 * Turns a PromoReport into display text: a one-line description built from its promotion type's
 * screen flows, a created-date string, a contact line, the title of the first titled screen, and
 * summary lines. Summary flows build SummaryItem rows from brands, then cocktails, filling
 * quantity and price by matching brand names. Chain flows list spirit or wine options with
 * division, company and total quantities. Labels come from string resources through AppHolder.
 */
package com.mibedor.cpgcamera.utils

import android.content.Context
import com.mibedor.cpgcamera.API.volley.promos.entities.BrandWithPrice
import com.mibedor.cpgcamera.API.volley.promos.entities.BrandWithQuantity
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow
import com.mibedor.cpgcamera.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AppHolder

class PromoReportFormatter {

    companion object {

        fun describePromo(promoReport: PromoReport): String {
            // Starts from the promotion type name and appends one " - " segment per handled flow,
            // in screenFlows order; flows not handled below add nothing.
            val description = StringBuilder(promoReport.promoTypeConfig.promotionTypeName)

            for (screenFlow in promoReport.promoTypeConfig.screenFlows) {
                when (screenFlow) {
                    PromoScreenFlow.THEME -> {
                        description.append(" - ")
                        // Only the first theme is named, and first() throws if themes is empty.
                        description.append(promoReport.themes.first().name)
                    }
                    PromoScreenFlow.DURATION -> {
                        description.append(" - ")
                        // Both duration and frequency must be non-null whenever the DURATION flow
                        // is present, or !! throws.
                        description.append(promoReport.duration!!.name)
                        description.append(" - ")
                        description.append(promoReport.frequency!!.name)
                    }
                    PromoScreenFlow.CHAIN_SHARE -> {
                        val share = promoReport.share

                        // With no share, this flow adds nothing.
                        if (share != null) {
                            description.append(" - ")
                            description.append("Share ")
                            // A value of -1 prints the common_na text. For example, division -1,
                            // company 3 and total 10 append " - Share ", that text, then "/3/10".
                            // Total is never checked for -1.
                            description.append(if (share.division == -1) AppHolder.getString(R.string.common_na) else share.division)
                            description.append("/")
                            description.append(if (share.company == -1) AppHolder.getString(R.string.common_na) else share.company)
                            description.append("/")
                            description.append(share.total)
                        }
                    }
                    else -> {}
                }
            }

            return description.toString()
        }

        fun formatContact(firstName: String, lastName: String, email: String, state: String): String {
            return "$firstName $lastName - $email - $state"
        }

        /**
         * A null timestamp gives an empty string. Otherwise the format is always 12-hour with
         * AM/PM, whatever the device setting.
         */
        fun formatCreatedDate(context: Context, promoReport: PromoReport): String {
            val date: Date? = promoReport.createdTimeStamp

            return if (date == null) {
                ""
            } else {
                SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(date)
            }
        }

        fun summaryLines(promoReport: PromoReport): List<String> {
            // The summary flag is checked first, so it wins if both flags are set; with neither,
            // the result is empty.
            return when {
                promoReport.promoTypeConfig.isFlowTypeSummary -> flowSummaryLines(promoReport)
                promoReport.promoTypeConfig.isFlowTypeChain -> chainOptionLines(promoReport)
                else -> emptyList()
            }
        }

        /**
         * Walks screenFlows in order and returns the title of the first flow that has one, or null
         * if none do; several flows share the same title.
         */
        fun firstScreenTitle(promoReport: PromoReport): String? {
            for (screenFlow in promoReport.promoTypeConfig.screenFlows) {
                val title: String? = when (screenFlow) {
                    PromoScreenFlow.PRICE_TO_CONSUMER_BRANDS -> AppHolder.getString(R.string.manage_brands)
                    PromoScreenFlow.PRICE_TO_CONSUMER_COCKTAIL -> AppHolder.getString(R.string.cocktail_recipe)
                    PromoScreenFlow.BRANDS_SBS -> AppHolder.getString(R.string.manage_brands)
                    PromoScreenFlow.BRANDS_WITH_BRAND_QUANTITY_SBS -> AppHolder.getString(R.string.manage_brands)
                    PromoScreenFlow.COCKTAIL_RECAP -> AppHolder.getString(R.string.cocktail_recipe)
                    PromoScreenFlow.CHAIN_WINE_OPTIONS -> AppHolder.getString(R.string.wine_options)
                    PromoScreenFlow.CHAIN_SPIRIT_OPTIONS -> AppHolder.getString(R.string.spirit_options)
                    else -> null
                }

                if (title != null) {
                    return title
                }
            }

            return null
        }

        /**
         * Brand rows are added before cocktail rows, so they always come first in the output.
         */
        private fun flowSummaryLines(report: PromoReport): List<String> {
            val summaries = mutableListOf<SummaryItem>()

            addBrandLines(report, summaries)
            addCocktailLines(report, summaries)

            return summaries.map { it.toString() }
        }

        private fun chainOptionLines(report: PromoReport): List<String> {
            val unknown = AppHolder.getString(R.string.common_na)

            // Spirit options take precedence, and wine options are used only when there are no
            // spirits. A null division or company quantity prints the common_na text, so name X,
            // division null, company 2 and total 5 give "X - " plus that text plus "/2/5".
            return if (report.spiritOption.isNotEmpty()) {
                report.spiritOption.map {
                    StringBuilder()
                        .append(it.name)
                        .append(" - ")
                        .append(it.divisionQuantity ?: unknown)
                        .append('/')
                        .append(it.companyQuantity ?: unknown)
                        .append('/')
                        .append(it.totalQuantity)
                        .toString()
                }
            } else if (report.wineOption.isNotEmpty()) {
                report.wineOption.map {
                    StringBuilder()
                        .append(it.name)
                        .append(" - ")
                        .append(it.divisionQuantity ?: unknown)
                        .append('/')
                        .append(it.companyQuantity ?: unknown)
                        .append('/')
                        .append(it.totalQuantity)
                        .toString()
                }
            } else {
                emptyList()
            }
        }

        private fun addBrandLines(
            report: PromoReport,
            lines: MutableList<SummaryItem>
        ) {
            // Quantities and prices are looked at only when brands is non-empty; without brand
            // rows there is nothing to fill.
            if (report.brands.isNotEmpty()) {
                lines.addAll(
                    report.brands.map { SummaryItem(it.name, null, null) }
                )

                if (report.brandsQuantity.isNotEmpty()) {
                    for (brandQuantity: BrandWithQuantity in report.brandsQuantity) {
                        // Matches on brand name and updates only the first row with that name. A
                        // quantity whose brand has no row is dropped, and a repeated brand lets
                        // the later quantity overwrite the earlier one.
                        lines.firstOrNull { it.name == brandQuantity.brand.name }
                            ?.quantity = brandQuantity.quantity.toString()
                    }
                }

                if (report.brandsWithPrice.isNotEmpty()) {
                    // Same name matching as above, filling the price slot instead.
                    for (brandWithPrice: BrandWithPrice in report.brandsWithPrice) {
                        lines.firstOrNull { it.name == brandWithPrice.brand.name }
                            ?.price = brandWithPrice.price.toString()
                    }
                }
            }
        }

        private fun addCocktailLines(
            report: PromoReport,
            lines: MutableList<SummaryItem>
        ) {
            // Cocktails appear only if cocktailsWithBrands is non-empty. When priced entries
            // exist, they replace the unpriced list entirely.
            if (report.cocktailsWithBrands.isNotEmpty()) {
                if (report.cocktailsWithPrice.isNotEmpty()) {
                    lines.addAll(
                        report.cocktailsWithPrice.map {
                            // The comma-joined brand names go into the quantity slot, so a row
                            // renders as "Mojito - A,B - 9.5", with no space after the comma.
                            SummaryItem(
                                it.cocktailWithBrands.cocktail.name,
                                it.cocktailWithBrands.brands.joinToString(",") { brand -> brand.name },
                                it.price.toString()
                            )
                        }
                    )
                } else {
                    lines.addAll(
                        report.cocktailsWithBrands.map {
                            SummaryItem(
                                it.cocktail.name,
                                it.brands.joinToString(",") { brand -> brand.name },
                                null
                            )
                        }
                    )
                }
            }
        }
    }
}
