package unnamed;

import android.content.DialogInterface;

/**
 * Cancel button of the delete-bar question: the bar is kept.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final ThsDeleteClickListener listener;

    CancelClickListener(ThsDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
