/*
 * Forwards a click on whatever view it is set on to the summary fragment's confirmSummary.
 */
package unnamed

import android.view.View

internal class FragmentButtonClickListener(private val fragment: PromoSummaryFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.confirmSummary()
    }
}
