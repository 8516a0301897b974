package unnamed

import android.os.Bundle
import com.mibedor.cpgcamera.API.volley.promos.entities.PromoReport
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosReportSummaryResponse
import com.mibedor.cpgcamera.utils.JsonUtils

class ReportSummaryFragmentCompanion {
  fun newInstance(
    receiver: ObjectResultReceiver<PromosReportSummaryResponse>,
    list: List<PromoReport>? = null
  ): PromosReportSummaryFragment {
    val args = Bundle()
    args.putParcelable("receiver", receiver)
    // The list is always written as JSON, even when null. PromosReportSummaryFragment picks session or
    // read-only mode from how it parses.
    args.putString("list", JsonUtils.toJson2(list))
    val fragment = PromosReportSummaryFragment()
    fragment.arguments = args
    return fragment
  }
}
