/*
 * Handles taps on the profile photo area: it shows the photo options when camera permission is
 * already held and otherwise requests it. The fragment's permission-result handler then shows the
 * options once permission is granted.
 */
package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.utils.PermissionUtils;

class PhotoClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    PhotoClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PermissionUtils.hasCameraPermission(fragment.getActivity())) {
            fragment.showPhotoOptions();
        } else {
            PermissionUtils.requestCameraPermission(fragment);
        }
    }
}
