/*
 * Handles the retake button. In grid modes it rotates the last photo. In single-photo mode it
 * deletes the current photo file, clears any stored check photo, and opens the camera for a
 * replacement.
 */
package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.io.File;

class RetakeClickListener implements View.OnClickListener {

    final PhotoCaptureFragment fragment;
    RetakeClickListener(PhotoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (fragment.photoMode > 1){
            fragment.rotatePhoto();
        }else {
            if (fragment.getReport() == null) {
                SessionManager.setCurrentReport(new SessionManager.CPGReport());
            }

            // Wipe the previous picture.
            if (fragment.getReport().photo_filename != null) {
                // Delete the current photo from the app storage.
                File file = new File(CPGAPI.getPhotoLocation(fragment.getActivity(), fragment.getReport().photo_filename).getPath());
                if (file.exists()) {
                    file.delete();
                }
            }
            // A checkType of 1 or 2 clears the stored check-in or check-out data before the new
            // capture.
            if (fragment.checkType > 0){
                fragment.getReport().clearStsPhotoData(fragment.checkType);
            }
            SessionManager.CURRENT_PHOTO_CACHE = null;
            if (fragment.photoMode > 1)
                fragment.retakeMode = true;
            // And take a new one.
            fragment.startCamera();
        }
    }
}
