/*
 * No-handler of the default-rotation dialog: it finishes the photo selection and leaves the stored
 * default rotation as it was.
 */
package unnamed;

import android.content.DialogInterface;

class SkipDefaultRotationListener implements DialogInterface.OnClickListener {

    final ConfirmClickListener clickListener;
    SkipDefaultRotationListener(ConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public void onClick(DialogInterface dialog, int which) {
        clickListener.fragment.finishPhotoSelection();
    }
}
