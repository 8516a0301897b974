/*
 * Dialog button handler that sends the fragment back to its store search, whichever button index
 * it receives.
 */
package unnamed;

import android.content.DialogInterface;

class CancelLocationListener implements DialogInterface.OnClickListener {
    final CheckInFragment owner; CancelLocationListener(CheckInFragment owner) {this.owner = owner;  }
        @Override
        public void onClick(DialogInterface dialog, int id) {
            owner.startStoreSearch();
        }
}
