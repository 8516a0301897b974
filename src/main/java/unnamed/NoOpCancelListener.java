/*
 * Cancel handler for the removal dialog. It does nothing, so the OPP entry stays when the dialog
 * closes.
 */
package unnamed;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnClickListener {
    private final OppItemLongClickListener parent;

    NoOpCancelListener(OppItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
