/*
 * Handles a wine block picked on the options screen. It reuses the report's wine option with the
 * same id, or adds one with only id and name set, then marks it selected and advances the flow.
 */
package unnamed

import android.os.Parcelable
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.API.volley.promos.entities.WineOption

class WineBlockCallback(private val flowController: PromoFlowController) : ObjectResultReceiver<PromosBlock>() {

    override fun onCallback(resultData: PromosBlock) {
        selectWineBlock(resultData as PromosBlock)
    }

    fun selectWineBlock(result: PromosBlock) {
        var wineOption = this.flowController.appModule.promoReport.wineOption.firstOrNull { it.id == result.id }
        if (wineOption == null) {
            wineOption = WineOption(result.id, result.name, null, null, null)
            // Added only when missing, so picking the same block again keeps its earlier
            // quantities.
            this.flowController.appModule.promoReport.wineOption.add(wineOption)
        }
        this.flowController.setSelectedOption(wineOption)
        this.flowController.navigate()
    }
}
