/*
 * Drives the promo screen flow: navigate() shows the configured screen at the shared openCount
 * position, or the report summary once openCount reaches the end of the list. That position lives
 * in companion fields that PromoFragment advances in onCreate and steps back in onDestroy, so
 * navigation tracks the fragment lifecycle. start() points openCount at the last screen and marks
 * the flow active. Result callbacks hold the controller and call navigate() again to move on.
 */
package unnamed

import com.mibedor.cpgcamera.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import com.mibedor.cpgcamera.API.volley.promos.entities.BaseOption
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionType
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoBrandType
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoScreenFlow
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosBlock
import com.mibedor.cpgcamera.modules.PromosAppModule
import com.mibedor.cpgcamera.utils.PhotoData
import java.io.File
import java.io.FileOutputStream

class PromoFlowController(val appModule: PromosAppModule, val activity: FragmentActivity, val baseFragment: BasePromosFragment, isReset: Boolean = false) {

    private var selectedOption: BaseOption? = null
    /**
     * Constructing a controller resets the shared position and active flag, so start() must set
     * them after construction; isReset also clears the promo report.
     */
    init {
        openCount = 0
        flowActive = false

        if (isReset) {
            appModule.resetPromoReport()
        }
    }

    fun setSelectedOption(option: BaseOption?) {
        this.selectedOption = option
    }

    fun navigate() {
        // SPIRIT is checked before WINE, so a report holding both kinds of choice yields SPIRIT; a
        // chain screen below can still override it.
        optionType = when {
            appModule.promoReport.spiritOption.isNotEmpty() -> OptionType.SPIRIT
            appModule.promoReport.wineOption.isNotEmpty() -> OptionType.WINE
            else -> OptionType.NONE
        }

        flowSize = appModule.promoReport.promoTypeConfig.screenFlows.size

        val flows = appModule.promoReport.promoTypeConfig.screenFlows

        // Example: with three configured screens, openCount 0, 1 and 2 each show a screen and 3
        // falls through to the summary; screen types not handled here show nothing.
        if (flowSize > openCount) {
            when (flows[openCount]) {
                PromoScreenFlow.CHAIN_WINE_OPTIONS -> {
                    optionType = OptionType.WINE

                    // Keeps only wine blocks whose id appears in the config, then sorts them with
                    // a comparator given a null-first Int order and a map from each configured id
                    // to its position in that list.
                    var metas: MutableList<PromosBlock> =
                            appModule.allWineOptions.filter {
                                appModule.promoReport.promoTypeConfig.wineOptions.contains(it.id)
                            }.toMutableList()

                    metas.sortWith(
                            PromoBlockComparator(nullsFirst(naturalOrder<Int>()),
                                    appModule.promoReport.promoTypeConfig.wineOptions.withIndex().associate { it.value to it.index }))

                    baseFragment.showFragment(76, OptionsFragment.FACTORY.create(optionType, metas, createWineOptionCallback()))
                }

                PromoScreenFlow.CHAIN_SPIRIT_OPTIONS -> {
                    optionType = OptionType.SPIRIT

                    var metas: MutableList<PromosBlock> =
                            appModule.allSpiritOptions.filter {
                                appModule.promoReport.promoTypeConfig.spiritOptions.contains(it.id)
                            }.toMutableList()

                    metas.sortWith(
                            PromoBlockIdComparator(nullsFirst(naturalOrder<Int>()),
                                    appModule.promoReport.promoTypeConfig.spiritOptions.withIndex().associate { it.value to it.index }))

                    baseFragment.showFragment(76, OptionsFragment.FACTORY.create(optionType, metas, createSpiritOptionCallback()))
                }

                PromoScreenFlow.CHAIN_SHARE -> {
                    baseFragment.showFragment(75, PromosShareFragment.newInstance(createShareCallback(), selectedOption))
                }

                PromoScreenFlow.CHAIN_RECAP -> {
                    baseFragment.showFragment(77, OptionsRecapFragment.newInstance(createResultCallback()))
                }
                else -> {}
            }
        } else {
            // When the report holds no photo, a PhotoData for the brand image file is added before
            // the summary opens; existing photos are left as they are.
            if (appModule.promoReport.photoData.isEmpty()) {
                appModule.promoReport.photoData.add(PhotoData(prepareBrandImage(), 0))
            }

            baseFragment.showFragment(78, PromosReportSummaryFragment.companion.newInstance(createReportCallback()))
        }
    }
    companion object {
        // index of the current screen in the flow
        var openCount: Int = 0
        var flowSize: Int = 0
        /**
         * True after start() until a new controller is constructed; while false, PromoFragment
         * clears the report when openCount drops to zero, and PromoResultCallback branches on it.
         */
        var flowActive: Boolean = false
        var optionType: OptionType = OptionType.NONE

        fun start(appModule: PromosAppModule, activity: FragmentActivity, baseFragment: BasePromosFragment) {
            val flow = PromoFlowController(appModule, activity, baseFragment)

            // Pointing at the last configured screen makes this navigate() open that screen; its
            // fragment's onCreate then advances openCount past the end, so the next navigate()
            // shows the summary.
            openCount = appModule.promoReport.promoTypeConfig.screenFlows.size - 1
            flowActive = true

            flow.navigate()
        }
    }

    private fun createResultCallback() = PromoResultCallback(this)

    private fun createReportCallback() = PromoFlowReportSummaryCallback(this)

    private fun createWineOptionCallback() = WineBlockCallback(this)

    private fun createSpiritOptionCallback() = SpiritBlockCallback(this)

    private fun createShareCallback() = OptionDataCallback(this)

    /**
     * Returns the name of a brand PNG in the app-private Reports directory, writing it from the
     * drawable only when the file is missing; an unmatched brand type yields an empty name.
     */
    private fun prepareBrandImage(): String {
        val dir = activity.getDir("Reports", Context.MODE_PRIVATE)

        val file = when (appModule.promoReport.currentBrandType) {
            PromoBrandType.SPIRITS -> File(dir, "spirit.png")
            PromoBrandType.WINE -> File(dir, "wine.png")
            PromoBrandType.BEER -> File(dir, "bear.png")
            else -> null
        }

        // True only for a known brand whose file does not exist yet; a null file skips the write.
        if (file?.exists() == false) {
            var resourceId: Int? = null

            when (appModule.promoReport.currentBrandType) {
                PromoBrandType.SPIRITS -> resourceId = R.drawable.report_spirits
                PromoBrandType.WINE -> resourceId = R.drawable.report_wine
                PromoBrandType.BEER -> resourceId = R.drawable.report_beer
                else -> null
            }

            if (resourceId != null) {
                val bitmap = BitmapFactory.decodeResource(activity.resources, resourceId)
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            }
        }

        return file?.name ?: ""
    }
}
