/*
 * Receives a report summary response and acts on it through the summary fragment, its app module
 * and its screen methods.
 */
package unnamed

import android.os.Parcelable
import com.mibedor.cpgcamera.API.volley.UploadReport
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosReportSummaryResponse

/**
 * Resets the report, then uploads the reports or opens the add screen depending on the clicked button.
 */
internal class ReportSummaryCallback(private val fragment: PromoSummaryFragment) : ObjectResultReceiver<PromosReportSummaryResponse>() {
    override fun onCallback(parcelable: PromosReportSummaryResponse) {
        handleSummary(parcelable as PromosReportSummaryResponse)
    }

    fun handleSummary(result: PromosReportSummaryResponse) {
        // Reset happens before either branch, so both the upload and the add screen start from a
        // reset report.
        fragment.appModule.resetPromoReport()

        when (result.clickType) {
            // Requires the fragment to be attached, because a null activity throws here.
            PromosReportSummaryResponse.ClickType.DONE -> UploadReport.handleUploadReports(fragment.activity!!, fragment.appModule, fragment)
            // Opens screen 60 with a new add fragment; any other click type does nothing after the
            // reset.
            PromosReportSummaryResponse.ClickType.ADD -> fragment.showFragment(60, PromosAddFragment.create())
            else -> {
            }
        }
    }
}
