/*
 * Cancel button of the permission-denied dialog. It reaches through the result listener and the
 * click listener to the fragment and opens manual store search.
 */
package unnamed;

import android.content.DialogInterface;

class LocationPermissionDenyListener implements DialogInterface.OnClickListener {
    final LocationPermissionResultListener owner; LocationPermissionDenyListener(LocationPermissionResultListener owner) {this.owner = owner;  }
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                owner.owner.owner.openManualSearch();
            }
        }
