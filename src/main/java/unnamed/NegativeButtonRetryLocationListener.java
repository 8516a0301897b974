/*
 * Dialog button handler that opens manual store search only when the fragment already has
 * locations; otherwise it does nothing.
 */
package unnamed;

import android.content.DialogInterface;

class NegativeButtonRetryLocationListener implements DialogInterface.OnClickListener {
    final CheckInFragment owner; NegativeButtonRetryLocationListener(CheckInFragment owner) {this.owner = owner;  }
        @Override
        public void onClick(DialogInterface dialog, int id) {
            if (owner.hasLocations) {
                owner.openManualSearch();
            }
        }
}
