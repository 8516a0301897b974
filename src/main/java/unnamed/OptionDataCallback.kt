/*
 * Writes an OptionData result into the current promo report and moves the flow on. The branch
 * follows the controller's shared optionType, not anything in the result: spirit and wine update
 * the report option with the same id and select it, while NONE stores the data as the report's
 * share.
 */
package unnamed

import android.os.Parcelable
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionData
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType

class OptionDataCallback(private val flowController: PromoFlowController) : ObjectResultReceiver<OptionData>() {

    override fun onCallback(resultData: OptionData) {
        applyOptionData(resultData as OptionData)
    }

    fun applyOptionData(optionData: OptionData) {
        when (PromoFlowController.optionType) {
            OptionType.SPIRIT -> {
                val spiritOption = this.flowController.appModule.promoReport.spiritOption.firstOrNull { it.id == optionData.id }
                if (spiritOption != null) {
                    // -1 means no value here: a division of -1 is stored as null and 4 stays 4,
                    // and company follows the same rule, while total is copied unchanged.
                    spiritOption.divisionQuantity = if (optionData.division != -1) optionData.division else null
                    spiritOption.companyQuantity = if (optionData.company != -1) optionData.company else null
                    spiritOption.totalQuantity = optionData.total
                    this.flowController.setSelectedOption(spiritOption)
                }
            }
            OptionType.WINE -> {
                val wineOption = this.flowController.appModule.promoReport.wineOption.firstOrNull { it.id == optionData.id }
                if (wineOption != null) {
                    wineOption.divisionQuantity = if (optionData.division != -1) optionData.division else null
                    wineOption.companyQuantity = if (optionData.company != -1) optionData.company else null
                    wineOption.totalQuantity = optionData.total
                    this.flowController.setSelectedOption(wineOption)
                }
            }
            OptionType.NONE -> this.flowController.appModule.promoReport.share = optionData
            else -> {}
        }
        // Runs for every type, even when no option with that id was found.
        this.flowController.navigate()
    }
}
