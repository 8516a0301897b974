/*
 * Builds an AddEmailFragment whose arguments carry the existing emails as a string array under
 * "emails" and the result receiver under "receiver".
 */
package unnamed

import android.os.Bundle

class AddEmailFragmentFactory {
    fun newInstance(existEmails: List<String>, receiver: ObjectResultReceiver<AddEmailItem>): AddEmailFragment {
        val args = Bundle()
        args.putStringArray("emails", existEmails.toTypedArray())
        args.putParcelable("receiver", receiver)
        val fragment: AddEmailFragment = AddEmailFragment()
        fragment.setArguments(args)
        return fragment
    }
}
