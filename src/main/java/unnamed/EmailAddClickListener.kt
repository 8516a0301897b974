package unnamed

import android.view.View

/**
 * The click listener for the email add button.
 */
class EmailAddClickListener(private val fragment:`AddEmailFragment`,private val  email:String) : View.OnClickListener {
    /**
     * Sends the email captured when this listener was installed, with an empty name.
     */
    override fun onClick(v: View?) {
        ObjectResultReceiver.send(
            fragment.resultReceiver,
            AddEmailItem("", email)
        )
    }
}
