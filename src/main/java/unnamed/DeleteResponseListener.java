/*
 * Handles a successful photo-delete request for ProfileFragment by casting the Volley response to
 * SendProfileResponse without reading its content. The hosting activity's profile header is
 * refreshed only while the fragment is visible. The long toast goes through the application
 * instance and shows either way.
 */
package unnamed;

import com.android.volley.Response;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.profile.entities.SendProfileResponse;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.application.CpgApplication;

class DeleteResponseListener implements Response.Listener {

    final ProfileFragment fragment;

    DeleteResponseListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleDeleteResponse((SendProfileResponse) response);
    }

    public void handleDeleteResponse(SendProfileResponse response) {
        if (fragment.isVisible()) {
            fragment.notifyProfileUpdated();
        }
        Toast.makeText(CpgApplication.getInstance(), R.string.remove_photo, Toast.LENGTH_LONG).show();
    }
}
