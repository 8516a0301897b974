/*
 * Receives the location permission result. When it is granted, the fragment refreshes its
 * location; otherwise the fragment's initialized flag is cleared and manual store search opens.
 */
package unnamed;

import com.mibedor.cpgcamera.utils.LocationResultListener;

class LocationCheckResultListener implements LocationResultListener {
    final CheckInFragment owner; LocationCheckResultListener(CheckInFragment owner) {this.owner = owner;  }
        @Override
        public void onLocationResult(boolean granted) {
            if (granted) {
                owner.refreshLocation();
            } else {
                // didn't get the permission; fall back to the manual search
                owner.initialized = false;
                owner.openManualSearch();
            }
        }
    }
