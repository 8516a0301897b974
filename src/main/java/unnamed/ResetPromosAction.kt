package unnamed

import com.mibedor.cpgcamera.modules.PromosAppModule

internal class ResetPromosAction(private val appModule: PromosAppModule, private val fragment: PromoSummaryFragment, private val application: List<OptionItem>) : () -> Unit {
    override fun invoke() {
        resetAndReload()
    }

    /**
     * Calls the fragment's buildAdapter helper first, then its updateConfirm helper.
     */
    fun resetAndReload() {
        PromoSummaryFragment.invokeBuildAdapter(fragment)
        PromoSummaryFragment.invokeUpdateConfirm(fragment)
    }
}
