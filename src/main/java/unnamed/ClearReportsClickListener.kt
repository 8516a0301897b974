package unnamed

import android.content.DialogInterface

/*
* Listener for handling a clicked clear item. On clicking Clear, all promo reports are cleared out
* and the report in progress is reset. Then, user is returned to the Check In Screen.
* */
internal class ClearReportsClickListener(private val fragment: PromosReportSummaryFragment) : DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface?, which: Int) {

        fragment.appModule.promoReports.clear()

        fragment.appModule.resetPromoReport()

        // Flag 0 keeps the CheckInFragment entry on the stack. The !! throws when the fragment has
        // no manager.
        fragment.fragmentManager!!.popBackStack(CheckInFragment::class.java.simpleName, 0 )

    }

}
