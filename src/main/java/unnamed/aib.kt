/*
 * An add tap pops one back-stack entry and leaves the list unchanged.
 */
package unnamed

import android.view.View

internal class BrandAddClickListener(private val fragment: AddBrandFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.getFragmentManager()!!.popBackStack()
    }
}
