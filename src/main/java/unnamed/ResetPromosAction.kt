/*
 * A no-argument function object that rebuilds the summary fragment's adapter and then updates its
 * confirm button, in that order.
 */
package unnamed

import com.mibedor.cpgcamera.modules.PromosAppModule
import com.mibedor.cpgcamera.utils.PhotoData

internal class ResetPromosAction(private val appModule: PromosAppModule, private val fragment: PromoSummaryFragment, private val photoData: List<PhotoData>) : () -> Unit {
    override fun invoke() {
        resetAndReload()
    }

    fun resetAndReload() {
        fragment.buildAdapter()
        fragment.updateConfirmButton()
    }
}
