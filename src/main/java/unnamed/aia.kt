/*
 * On a confirm tap, sends the fragment's current brands through its receiver if one was given,
 * then pops two back-stack entries.
 */
package unnamed

import android.view.View

internal class BrandConfirmClickListener(private val fragment: AddBrandFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val receiver = fragment.receiver
        if (receiver != null) {
            ObjectResultReceiver.sendList(receiver, fragment.brands)
        }
        fragment.getFragmentManager()?.popBackStack()
        fragment.getFragmentManager()?.popBackStack()
    }
}
