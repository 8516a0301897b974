/*
 * Reacts to the report summary result. The promo report is reset first for every click type. DONE
 * then starts the report upload using the controller's activity, module and base fragment, while
 * ADD shows the add-promo fragment through the base fragment. Any other click type only resets the
 * report.
 */
package unnamed

import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.mibedor.cpgcamera.API.volley.UploadReport
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosReportSummaryResponse

class PromoFlowReportSummaryCallback(private val flowController: PromoFlowController) : ObjectResultReceiver<PromosReportSummaryResponse>() {

    override fun onCallback(resultData: PromosReportSummaryResponse) {
        this.handleReportSummary(resultData as PromosReportSummaryResponse)
    }

    fun handleReportSummary(result: PromosReportSummaryResponse) {
        this.flowController.appModule.resetPromoReport()
        if (result.clickType === PromosReportSummaryResponse.ClickType.DONE) {
            UploadReport.handleUploadReports(this.flowController.activity, this.flowController.appModule, this.flowController.baseFragment)
        } else if (result.clickType === PromosReportSummaryResponse.ClickType.ADD) {
            this.flowController.baseFragment.showFragment(60, PromosAddFragment.create() as Fragment)
        }
    }
}
