/*
 * Yes-handler of the default-rotation dialog. It copies the report's rotation into the in-memory
 * default, saves it as the USER_DEFAULT_ROTATION int preference, and then finishes the selection.
 */
package unnamed;

import android.content.DialogInterface;

import com.mibedor.cpgcamera.managers.SessionManager;

class SetDefaultRotationListener implements DialogInterface.OnClickListener {

    final ConfirmClickListener clickListener;
    SetDefaultRotationListener(ConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public void onClick(DialogInterface dialog, int which) {
        // Assigned first, because the preference write reads this static value.
        SessionManager.User.DEFAULT_PHOTO_ROTATION = clickListener.fragment.getReport().photo_rotation;
        SessionManager.putIntPreference(clickListener.fragment.getActivity(),"USER_DEFAULT_ROTATION",SessionManager.User.DEFAULT_PHOTO_ROTATION);
        clickListener.fragment.finishPhotoSelection();
    }
}
