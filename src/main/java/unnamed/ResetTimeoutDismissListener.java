/*
 * Zeroes the fix task's timeout when its progress dialog is dismissed, so the background polling
 * loop ends at its next bound check.
 */
package unnamed;

import android.content.DialogInterface;

class ResetTimeoutDismissListener implements DialogInterface.OnDismissListener {
        final LocationFixTask owner; ResetTimeoutDismissListener(LocationFixTask owner) {this.owner = owner;  }
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                owner.timeoutSeconds = 0;
            }
        }
