/*
 * Handles the confirm button. Before a single-photo selection is finished with a rotation other
 * than the user's default, it asks whether that rotation should become the new default.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

class ConfirmClickListener implements View.OnClickListener {

    final PhotoCaptureFragment fragment;
    ConfirmClickListener(PhotoCaptureFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (fragment.getReport() == null) {
            SessionManager.setCurrentReport(new SessionManager.CPGReport());
        }
        // Both dialog answers end in finishPhotoSelection, through SetDefaultRotationListener or
        // SkipDefaultRotationListener. Grid modes and photos already at the default rotation
        // finish at once.
        if (fragment.photoMode == 1 && fragment.getReport().photo_rotation != SessionManager.User.DEFAULT_PHOTO_ROTATION){
            // Set default rotation.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage("Do you want to set the default rotation to " + fragment.getReport().photo_rotation + " degrees?");
            builder.setPositiveButton(fragment.getResources().getString(R.string.yes_dialog),new SetDefaultRotationListener(this));
            builder.setNegativeButton(fragment.getResources().getString(R.string.no_dialog),new SkipDefaultRotationListener(this));
            builder.create().show();
        }else {
            fragment.finishPhotoSelection();
        }
    }
}
