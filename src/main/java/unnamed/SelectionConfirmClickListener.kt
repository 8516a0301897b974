/*
 * Hands the current selection to the subclass, then pops the fragment back stack.
 */
package unnamed

import android.view.View

internal class SelectionConfirmClickListener(private val instance: PromosSelectionFragment) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        instance.setSelectedElements(instance.getSelectedElements())
        instance.fragmentManager?.popBackStack()
    }
}
