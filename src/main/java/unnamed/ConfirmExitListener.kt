/*
 * Dialog button handler that leaves the options screen by popping its fragment's back stack.
 */
package unnamed

import android.content.DialogInterface

internal class ConfirmExitListener(private val fragment: OptionsFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        this.fragment.fragmentManager!!.popBackStack()
    }
}
