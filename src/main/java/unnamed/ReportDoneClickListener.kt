package unnamed

import android.view.View
import com.mibedor.cpgcamera.API.volley.promos.entities.PromosReportSummaryResponse
import java.util.Date

/*
* Click Listener to handle the "Done" click of this Summary. It sets the pending sync flag,
* stamps each PromoReport with the current time and sends a DONE response to the receiver.
* */
internal class ReportDoneClickListener(private val fragment: PromosReportSummaryFragment) : View.OnClickListener{

    override fun onClick(view: View?) {

        PromosRecentAdapter.setPendingSync(true)

        // Each report gets its own Date at the click, so the stamps can differ by a few
        // milliseconds.
        fragment.appModule.promoReports.forEach { it.createdTimeStamp = Date() }

        // Sent last, so the receiver sees the pending flag and the timestamps already set.
        ObjectResultReceiver.send(fragment.receiver, PromosReportSummaryResponse(PromosReportSummaryResponse.ClickType.DONE))

    }

}
