/*
 * Reports a DONE tap, with the fragment's option type, to the fragment's receiver.
 */
package unnamed

import android.view.View

class DoneClickListener(val fragment: OptionsRecapFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        ObjectResultReceiver.send(fragment.receiver, RecapResponse(ClickType.DONE, fragment.optionType))
    }
}
