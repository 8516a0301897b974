/*
 * Dialog button handler that opens the app's system settings page from the fragment's activity,
 * offered when camera permissions were refused.
 */
package unnamed;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.utils.ActivityUtils;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final  PhotoCaptureFragment fragment;

    OpenSettingsListener(PhotoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityUtils.openAppSettings(fragment.getActivity());
    }
}
