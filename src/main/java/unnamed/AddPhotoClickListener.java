/*
 * Handles the fragment's add button. In single-photo mode it rotates the photo. In grid modes it
 * starts a new capture, which is added to the list.
 */
package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.io.File;

class AddPhotoClickListener implements View.OnClickListener {

    final PhotoCaptureFragment fragment;
    AddPhotoClickListener(PhotoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (fragment.photoMode == 1){
            fragment.rotatePhoto();
        }else if (fragment.photoMode > 1){

            if (fragment.getReport() == null) {
                SessionManager.setCurrentReport(new SessionManager.CPGReport());
            }
            // A fresh name keeps the new capture from overwriting the file of an earlier photo in
            // the list. Then the shared cache is cleared and the camera opened.
            fragment.generatePhotoFilename();
            // Delete the current photo from the app storage.
            File file = new File(CPGAPI.getPhotoLocation(fragment.getActivity(), fragment.getReport().photo_filename).getPath());
            if (file.exists()) {
                file.delete();
            }

            SessionManager.CURRENT_PHOTO_CACHE = null;

            // And take a new one.
            fragment.startCamera();
        }
    }
}
