/*
 * Cancel button of the location progress dialog. It only dismisses the dialog, and that dismissal
 * in turn fires the dismiss listener the task set on it.
 */
package unnamed;

import android.content.DialogInterface;

class LocationFixDismissDialogListener implements DialogInterface.OnClickListener {
        final LocationFixTask owner; LocationFixDismissDialogListener(LocationFixTask owner) {this.owner = owner;  }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
