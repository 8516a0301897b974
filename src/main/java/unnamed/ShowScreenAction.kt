/*
 * A no-argument function object, usable wherever a () -> Unit callback is expected; invoking it
 * and calling openScreen do the same thing.
 */
package unnamed

import com.mibedor.cpgcamera.modules.PromosAppModule
import com.mibedor.cpgcamera.utils.PhotoData

/**
 * Asks the summary fragment to show screen 4.
 */
internal class ShowScreenAction(private val appModule: PromosAppModule, private val fragment: PromoSummaryFragment, private val photoData: List<PhotoData>) : () -> Unit {
    override fun invoke() {
        openScreen()
    }

    fun openScreen() {
        fragment.showScreen(4)
    }
}
