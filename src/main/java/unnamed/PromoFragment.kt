/*
 * Base for promo flow screens that move the shared PromoFlowController position: each creation
 * advances openCount and snapshots the shared flow fields, and each destruction steps the position
 * back.
 */
package unnamed

import android.os.Bundle
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType

abstract class PromoFragment : BasePromosFragment() {

    val isFlowActive get() = flowActive

    lateinit var optionType : OptionType
    private var flowActive: Boolean = false
    private var openCount: Int = 0
    private var flowSize: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // count this screen as opened in the flow
        PromoFlowController.openCount += 1

        optionType = PromoFlowController.optionType
        flowActive = PromoFlowController.flowActive
        openCount = PromoFlowController.openCount
        flowSize = PromoFlowController.flowSize
    }

    override fun onDestroy() {
        super.onDestroy()

        // step back in the flow, never below zero
        val count = PromoFlowController.openCount - 1
        if (count >= 0) {
            PromoFlowController.openCount = count
            // Once the count reaches zero while no flow is active, the promo report is cleared.
            if (PromoFlowController.openCount == 0 && !PromoFlowController.flowActive) {
                appModule.resetPromoReport()
            }
        }
    }
}
