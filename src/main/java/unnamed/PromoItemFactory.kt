/*
 * Turns promo reports into list items, each with a logo photo, a title and a few short description
 * lines. buildFlowLines picks those lines from the report's configured screen flows. Summary-type
 * configs yield at most three lines from status, duration, brands and cocktails, topped up with
 * themes and elements. Chain-type configs yield one line per wine or spirit option, or a share
 * line, and reports of neither type get no lines. A shared building flag on PromoReportBlockItem
 * lets only one position/status line through per report, so buildFlowLines resets it at the start
 * of each report.
 */
package unnamed

import com.mibedor.cpgcamera.API.volley.promos.entities.OptionData
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow
import com.mibedor.cpgcamera.R

object PromoItemFactory {

  fun buildItems(
    allBlocks: List<PromoReport>,
    clickListener: OptionItemClickListener,
    isPreview: Boolean = true,
  ): List<PromoReportBlockItem> {
    // Keeps input order; each report becomes one item whose key is the hash code of its uuid.
    return allBlocks.mapTo(ArrayList(allBlocks.size)) { item ->
      val annotatedPhoto = item.photoForDisplay
      // A display photo, when present, overwrites the first entry of the report's own photoData
      // list, so the logo below shows it; photoData needs at least one element for both set(0) and
      // first().
      annotatedPhoto?.let { item.photoData.set(0, it) }
      PromoReportBlockItem(
        key = item.uuid.hashCode(),
        logo = item.photoData.first(),
        title = item.promoTypeConfig.promotionTypeName,
        description = buildFlowLines(item),
        clickListener = clickListener,
        longClickable = isPreview,
      )
    }
  }

  fun buildFlowLines(promoReport: PromoReport): List<String> {
    // The flag is shared by every item, so it is reset here before any POSITION or STATUS flow
    // runs; otherwise the previous report's call would leave it set and suppress this report's
    // position line.
    PromoReportBlockItem.building = false
    var flowsWithString = mutableListOf<FlowWithString>()

    val startTime = System.currentTimeMillis()

    // Summary configs walk the flows in configured order; flows with no mapping here, and blank
    // results, add no line.
    if (promoReport.promoTypeConfig.isFlowTypeSummary) {
      for (flow in promoReport.promoTypeConfig.screenFlows) {
        val string = when (flow) {
          PromoScreenFlow.STATUS -> {
            buildPositionStatus(promoReport)
          }
          PromoScreenFlow.POSITION -> {
            buildPositionStatus(promoReport)
          }
          PromoScreenFlow.DURATION -> {
            // Throws if duration or frequency is null; only the frequency name is trimmed.
            promoReport.duration!!.name + " / " + promoReport.frequency!!.name.trim()
          }
          PromoScreenFlow.BRANDS_SBS -> {
            promoReport.brands.joinToString(", ") { brand -> BrandNameMapper.toBrandName(brand) }
          }
          PromoScreenFlow.BRANDS_WITH_BRAND_QUANTITY_SBS -> {
            promoReport.brands.joinToString(", ") { brand ->
              BrandQuantityNameMapper.toBrandName(brand)
            }
          }
          PromoScreenFlow.PRICE_TO_CONSUMER_COCKTAIL -> {
            promoReport.brands.joinToString(", ") { brand ->
              BrandPriceNameMapper.toBrandName(brand)
            }
          }
          PromoScreenFlow.COCKTAIL_RECAP -> {
            promoReport.cocktailsWithBrands.joinToString(", ") { coctail ->
              CocktailNameMapper.toCocktailName(coctail)
            }
          }
          else -> ""
        }

        if (string.isNotBlank()) {
          flowsWithString.add(FlowWithString(flow, string))
        }

      }

      // insert the brand count right before the first brands line

      val flowLineBrand = flowsWithString.firstOrNull { fsw ->
        fsw.promoScreenFlow == PromoScreenFlow.BRANDS_SBS || fsw.promoScreenFlow == PromoScreenFlow.BRANDS_WITH_BRAND_QUANTITY_SBS
      }

      // Example: brands A and B with lines [status, brands, duration] become [status, "2
      // brands\n", brands, duration]; the count text keeps its trailing newline.
      if (flowLineBrand != null) {
        val index = flowsWithString.indexOf(flowLineBrand)

        val text = brandCountText(promoReport.brands)

        flowsWithString.add(index, FlowWithString(null, text))
      }

      // take only first 3 elements
      if (flowsWithString.size > 3) {
        // Truncation comes after the count insertion, so the count line takes one of the three
        // slots and can push a later line out.
        flowsWithString = flowsWithString.subList(0, 3)
      }

      // if there are fewer than 3 lines, fill up with themes and elements

      if (flowsWithString.size < 3) {
        // The stable sort puts THEME first, ELEMENTS second and all other flows after them in
        // configured order; those others map to blank and are skipped, so only themes and elements
        // can fill the gap.
        for (flow in promoReport.promoTypeConfig.screenFlows.sortedWith { o1, o2 ->
          val o1Position = when (o1) {
            PromoScreenFlow.THEME -> 1
            PromoScreenFlow.ELEMENTS -> 2
            else -> Int.MAX_VALUE
          }
          val o2Position = when (o2) {
            PromoScreenFlow.THEME -> 1
            PromoScreenFlow.ELEMENTS -> 2
            else -> Int.MAX_VALUE
          }
          o1Position.compareTo(o2Position)
        }) {
          val string = when (flow) {
            PromoScreenFlow.THEME -> {
              promoReport.themes.joinToString(", ") { theme -> ThemeNameMapper.toName(theme) }
            }
            PromoScreenFlow.ELEMENTS -> {
              promoReport.elements.joinToString(", ") { element ->
                ElementNameMapper.toName(element)
              }
            }
            else -> ""
          }

          if (string.isNotBlank()) {
            flowsWithString.add(FlowWithString(flow, string))
          }

          // Stops once three lines exist, so elements are added only if themes left room.
          if (flowsWithString.size >= 3) {
            break
          }

        }

      }

    } else if (promoReport.promoTypeConfig.isFlowTypeChain) {
      // Chain configs add one entry per text line, with no three-line limit.
      for (flow in promoReport.promoTypeConfig.screenFlows) {

        val emptyValue = AppHolder.getString(R.string.empty_value)

        val string = when (flow) {
          PromoScreenFlow.CHAIN_WINE_OPTIONS -> {
            // Each option becomes "name: division/company/total", with the empty_value string
            // standing in for a null division or company quantity; total is always printed.
            promoReport.wineOption.joinToString("\n") { wineOption ->
              wineOption.name +
                ": " +
                (wineOption.divisionQuantity ?: emptyValue) +
                "/" +
                (wineOption.companyQuantity ?: emptyValue) +
                "/" +
                (wineOption.totalQuantity)
            }
          }
          PromoScreenFlow.CHAIN_SPIRIT_OPTIONS -> {
            promoReport.spiritOption.joinToString("\n") { spiritOption ->
              spiritOption.name +
                ": " +
                (spiritOption.divisionQuantity ?: emptyValue) +
                "/" +
                (spiritOption.companyQuantity ?: emptyValue) +
                "/" +
                (spiritOption.totalQuantity)
            }
          }
          PromoScreenFlow.CHAIN_SHARE -> {
            // The share line appears only when the report has no wine and no spirit options.
            if (promoReport.wineOption.isEmpty() && promoReport.spiritOption.isEmpty()) {
              buildShareText(promoReport)
            } else {
              ""
            }
          }
          else -> ""
        }

        if (string.isNotBlank()) {
          // Multi-line results are split so every option, and the share text's percentage part,
          // becomes its own description line.
          val lines = string.split("\n")
          for (line in lines) {
            flowsWithString.add(FlowWithString(flow, line))
          }
        }

      }

    }

    println(System.currentTimeMillis() - startTime)

    // Drops the flow tags and returns the text in list order.
    return flowsWithString.map { it.string }
  }

  /**
   * Example: one brand gives "1 brand\n", three give "3 brands\n", and an empty collection gives
   * "0 brand\n".
   */
  private fun brandCountText(collection: Collection<Any>): String {
    return if (collection.size > 1) {
      "${collection.size} brands\n"
    } else {
      "${collection.size} brand\n"
    }
  }

  // only the first POSITION or STATUS flow of a report gets the text
  private fun buildPositionStatus(promoReport: PromoReport): String {
    // The first call per report, whether from STATUS or POSITION, sets the shared flag and returns
    // the text; every later call returns blank, so a config listing both flows yields one line.
    // Example: positions Shelf and status Active give "Shelf / Active".
    return (
      if (!PromoReportBlockItem.building) {
        PromoReportBlockItem.building = true
        val positions = promoReport.positions
        val statusPromo = promoReport.status
        if (positions != null && statusPromo != null) {
          positions.name + " / " + statusPromo.name
        } else if (positions != null) {
          positions.name
        } else if (statusPromo != null) {
          statusPromo.name
        } else {
          ""
        }
      } else {
        ""
      }
      )
  }

  private fun buildShareText(promoReport: PromoReport): String {
    // Throws if the report has no share; a division or company of -1 is shown as the empty_value
    // string.
    val share: OptionData = promoReport.share!!
    val stringBuilder = StringBuilder()
    stringBuilder.append(if (share.division != -1) share.division else AppHolder.getString(R.string.empty_value))
      .append("/")
      .append(if (share.company != -1) share.company else AppHolder.getString(R.string.empty_value))
      .append("/")
      .append(share.total)
      .append("\n")

    // Example: division 20, company 50, total 200 gives "20/50/200\n40%/10%/25%"; a percentage
    // that truncates to below zero is left out.
    val sharePercentage = ((share.division.toFloat() / share.company) * 100).toInt()
    val shareTotal = ((share.division.toFloat() / share.total) * 100).toInt()
    val companyShare = ((share.company.toFloat() / share.total) * 100).toInt()

    if (sharePercentage >= 0) {
      stringBuilder.append(sharePercentage).append("%")
        .append("/")
    }

    if (shareTotal >= 0) {
      stringBuilder.append(shareTotal).append("%")
        .append("/")
    }

    if (companyShare >= 0) {
      stringBuilder.append(companyShare).append("%")
    }

    // Drops the trailing slash left when the company share was omitted.
    return stringBuilder.removeSuffix("/").toString()
  }

}
