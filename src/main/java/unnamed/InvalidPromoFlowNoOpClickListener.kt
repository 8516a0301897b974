/*
 * Stateless dialog button listener; its click handler does nothing at all.
 */
package unnamed

import android.content.DialogInterface

internal object InvalidPromoFlowNoOpClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
