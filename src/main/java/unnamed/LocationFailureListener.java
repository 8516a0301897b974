package unnamed;

import com.mibedor.cpgcamera.utils.LocationResultListener;

class LocationFailureListener implements LocationResultListener {
    final CheckInFragment owner; LocationFailureListener(CheckInFragment owner) {this.owner = owner;  }
        @Override
        public void onLocationResult(boolean granted) {
            // Only a refusal acts here; a granted permission leaves this listener idle.
            if (!granted)
            {
                // didn't get the permission; fall back to the manual search
                owner.openManualSearch();
            }
        }
}
