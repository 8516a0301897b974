/*
 * Writes the first selected duration and frequency into the promo report, then pops the back
 * stack; both lists are non-empty whenever this listener is attached.
 */
package unnamed

import android.view.View

internal class DurationFrequencyConfirmClickListener(private val fragment: DurationFrequencyFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        this.fragment.module.promoReport.duration = this.fragment.durations[0]
        this.fragment.module.promoReport.frequency = this.fragment.frequencies[0]
        this.fragment.fragmentManager?.popBackStack()
    }
}
