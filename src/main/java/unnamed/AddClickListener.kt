/*
 * Reports an ADD tap, with the fragment's option type, to the fragment's receiver.
 */
package unnamed

import android.view.View

class AddClickListener(val fragment: OptionsRecapFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        ObjectResultReceiver.send(fragment.receiver, RecapResponse(ClickType.ADD, fragment.optionType))
    }
}
