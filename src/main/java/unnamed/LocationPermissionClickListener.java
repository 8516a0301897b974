/*
 * Click handler that refreshes the fragment's location. The one exception is under the Promos
 * module without location permission: there it first asks the hosting activity for permission, and
 * LocationPermissionResultListener handles the answer.
 */
package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.utils.PermissionUtils;
import com.mibedor.cpgcamera.utils.LocationResultRequester;

class LocationPermissionClickListener implements View.OnClickListener {
    final CheckInFragment owner; LocationPermissionClickListener(CheckInFragment owner) {this.owner = owner;  }
        @Override
        public void onClick(View v) {
            if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule) {
                // The hosting activity must implement LocationResultRequester, or the cast throws.
                if (!PermissionUtils.isPermissionGranted(owner.getContext())) {
                    ((LocationResultRequester) owner.getActivity()).requestLocationCallback(new LocationPermissionResultListener(LocationPermissionClickListener.this));
                } else {
                    owner.refreshLocation();
                }
            }
            else {
                owner.refreshLocation();
            }
        }
}
