package unnamed;

import android.content.DialogInterface;

/**
 * Negative button of the remove-brand question: the brand is kept.
 */
class CancelRemoveListener implements DialogInterface.OnClickListener {
    final ReportBrandLongClickListener parent;

    CancelRemoveListener(ReportBrandLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
