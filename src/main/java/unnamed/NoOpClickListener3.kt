package unnamed

import android.content.DialogInterface

/**
 * Button handler with no action; the dialog still closes on click.
 */
internal object NoOpClickListener3: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
