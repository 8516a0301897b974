/*
 * Handles a successful photo upload for ProfileFragment. While the fragment is visible, it loads
 * the logo URL from the response into the avatar with a placeholder and refreshes the activity's
 * profile header. An ImageLoadCallback hides the progress view once that load ends, whether it
 * succeeds or fails. The toast goes through the application instance and shows whether or not the
 * fragment is visible.
 */
package unnamed;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import android.widget.Toast;

import com.mibedor.cpgcamera.API.volley.profile.entities.SendProfileResponse;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.application.CpgApplication;

class UploadResponseListener implements Response.Listener {

    final ProfileFragment fragment;

    UploadResponseListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleUploadResponse((SendProfileResponse) response);
    }

    public void handleUploadResponse(SendProfileResponse response) {
        if (fragment.isVisible()) {
            Picasso.with(fragment.getActivity())
                    .load(response.getLogo())
                    .placeholder(R.drawable.ic_placeholder)
                    .into(fragment.avatar, new ImageLoadCallback(this));
            fragment.notifyProfileUpdated();
        }
        Toast.makeText(CpgApplication.getInstance(), R.string.photo_uploaded, Toast.LENGTH_LONG).show();
    }
}
