/*
 * Creates a PromoSummaryFragment whose arguments hold the reset flag, true by default, and an
 * optional receiver, null by default.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable

class PromoReportFragmentFactory {

    fun createFragment(resetPromoReport: Boolean = true, receiver: ObjectResultReceiver<Parcelable>? = null): PromoSummaryFragment {
        val args = Bundle().apply {
            putBoolean("resetPromoReport", resetPromoReport)
            putParcelable("receiver", receiver)
        }

        return PromoSummaryFragment().apply { arguments = args }
    }
}
