package unnamed

import com.mibedor.cpgcamera.modules.PromosAppModule

/**
 * Asks the summary fragment to show screen 4.
 */
internal class ShowScreenAction(private val appModule: PromosAppModule, private val fragment: PromoSummaryFragment, private val application: List<OptionItem>) : () -> Unit {
    override fun invoke() {
        openScreen()
    }

    /**
     * Always asks for screen 4, whatever module or items this action holds.
     */
    fun openScreen() {
        fragment.showScreen(4)
    }
}
