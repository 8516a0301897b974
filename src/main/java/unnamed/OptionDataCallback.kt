package unnamed

import android.os.Parcelable
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionData
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType

class OptionDataCallback(private val flowController: PromoFlowController) : ObjectResultReceiver<OptionData>() {

    override fun onCallback(resultData: Parcelable) {
        applyOptionData(resultData as OptionData)
    }

    fun applyOptionData(optionData: OptionData) {
        when (PromoFlowController.currentOptionType()) {
            OptionType.SPIRIT -> {
                // If no spirit option in the report has this id, nothing is updated and
                // selectedOption stays as it was, but navigate still runs.
                val spiritOption = this.flowController.appModule.promoReport.spiritOption.firstOrNull { it.id == optionData.id }
                if (spiritOption != null) {
                    // A value of -1 for division or company is stored as null; total is copied
                    // unchanged, even when it is -1.
                    spiritOption.setDivisionQuantity(if (optionData.division != -1) optionData.division else null)
                    spiritOption.setCompanyQuantity(if (optionData.company != -1) optionData.company else null)
                    spiritOption.setTotalQuantity(optionData.total)
                    this.flowController.selectedOption = spiritOption
                }
            }
            OptionType.WINE -> {
                val wineOption = this.flowController.appModule.promoReport.wineOption.firstOrNull { it.id == optionData.id }
                if (wineOption != null) {
                    wineOption.setDivisionQuantity(if (optionData.division != -1) optionData.division else null)
                    wineOption.setCompanyQuantity(if (optionData.company != -1) optionData.company else null)
                    wineOption.setTotalQuantity(optionData.total)
                    this.flowController.selectedOption = wineOption
                }
            }
            // For NONE the whole result is stored as the report's share, with no id lookup.
            OptionType.NONE -> this.flowController.appModule.promoReport.share = optionData
            else -> {}
        }
        // Runs for every option type, including types the when ignores.
        this.flowController.navigate()
    }
}
