/*
 * Handles a spirit block picked on the options screen. It reuses the report's spirit option with
 * the same id, or adds one with only id and name set, then marks it selected and advances the
 * flow.
 */
package unnamed

import android.os.Parcelable
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.API.volley.promos.entities.SpiritOption

class SpiritBlockCallback(private val flowController: PromoFlowController) : ObjectResultReceiver<PromosBlock>() {

    override fun onCallback(resultData: PromosBlock) {
        selectSpiritBlock(resultData as PromosBlock)
    }

    fun selectSpiritBlock(result: PromosBlock) {
        var spiritOption = this.flowController.appModule.promoReport.spiritOption.firstOrNull { it.id == result.id }
        if (spiritOption == null) {
            spiritOption = SpiritOption(result.id, result.name, null, null, null)
            // Added only when missing, so picking the same block again keeps its earlier
            // quantities.
            this.flowController.appModule.promoReport.spiritOption.add(spiritOption)
        }
        this.flowController.setSelectedOption(spiritOption)
        this.flowController.navigate()
    }
}
