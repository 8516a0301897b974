/*
 * Expands every option view the fragment currently tracks when tapped.
 */
package unnamed

import android.view.View

class ExpandClickListener(val fragment: OptionsRecapFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.optionViewList.forEach{
            it.expand()
        }
    }
}
