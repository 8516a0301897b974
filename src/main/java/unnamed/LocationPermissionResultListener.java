/*
 * Handles the answer to the permission request started by LocationPermissionClickListener. It
 * always clears the fragment's initialized flag and refreshes the location when permission is
 * granted. On a refusal, it either opens manual search or, when Android will show no rationale,
 * shows a dialog offering app settings or manual search.
 */
package unnamed;

import android.Manifest;
import android.app.AlertDialog;

import androidx.core.app.ActivityCompat;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.utils.LocationResultListener;

class LocationPermissionResultListener implements LocationResultListener
{
    final LocationPermissionClickListener owner; LocationPermissionResultListener(LocationPermissionClickListener owner) {this.owner = owner;  }
        @Override
        public void onLocationResult(boolean granted) {
            owner.owner.initialized = false;
            if (!granted) {
                // No rationale after a refusal means Android will not ask again, so only the
                // settings screen can grant the permission now.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(owner.owner.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    new AlertDialog.Builder(owner.owner.getContext())
                            .setMessage(R.string.location_permission_denied)
                            .setPositiveButton(R.string.button_settings, new LocationPermissionSettingsListener(LocationPermissionResultListener.this))
                            .setNegativeButton(R.string.button_dialog_cancel, new LocationPermissionDenyListener(LocationPermissionResultListener.this))
                            .create()
                            .show();

                } else {
                    owner.owner.openManualSearch();
                }
            }
            else
                owner.owner.refreshLocation();
        }
}
