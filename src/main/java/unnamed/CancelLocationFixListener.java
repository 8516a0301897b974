/*
 * Runs when the location progress dialog is cancelled. It stops location updates for the
 * fragment's context and cancels the fix task with interruption of its background thread.
 */
package unnamed;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.utils.LocationHelper;

class CancelLocationFixListener implements DialogInterface.OnCancelListener {
        final LocationFixTask owner; CancelLocationFixListener(LocationFixTask owner) {this.owner = owner;  }
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            LocationHelper.stopLocationUpdates(owner.owner.getContext());
            owner.cancel(true);
        }
}
