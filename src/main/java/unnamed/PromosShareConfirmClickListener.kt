/*
 * On click, hands the fragment's current OptionData to its ResultReceiver through
 * ObjectResultReceiver.
 */
package unnamed

import android.view.View

internal class PromosShareConfirmClickListener(private val fragment: PromosShareFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        ObjectResultReceiver.send(fragment.receiver, fragment.optionData)
    }
}
