/*
 * Collapses every option view the fragment currently tracks when tapped.
 */
package unnamed

import android.view.View

class CollapseClickListener(val fragment: OptionsRecapFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.optionViewList.forEach{
            it.collapse()
        }
    }
}
