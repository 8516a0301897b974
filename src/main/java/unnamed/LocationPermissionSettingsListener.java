/*
 * Settings button of the permission-denied dialog. It opens the app's system settings page from
 * the fragment's activity so location access can be granted there.
 */
package unnamed;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.utils.ActivityUtils;

class LocationPermissionSettingsListener implements DialogInterface.OnClickListener {
    final LocationPermissionResultListener owner; LocationPermissionSettingsListener(LocationPermissionResultListener owner) {this.owner = owner;  }
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityUtils.openAppSettings(owner.owner.owner.getActivity());
            }
        }
