package unnamed;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
        final LocationFixTask owner; DismissDialogListener2(LocationFixTask owner) {this.owner = owner;  }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dismissing the dialog zeroes the timeout through its dismiss listener, which ends
            // the polling.
            dialog.dismiss();
        }
    }
