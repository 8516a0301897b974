/*
 * Moves the in-progress selection into the current report's stored data. It then clears the
 * in-progress data, photo files and photo name, and opens fragment 26 with animation.
 */
package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager;

class NewOppClickListener implements View.OnClickListener {
    final ElementGridFragment owner;

    NewOppClickListener(ElementGridFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        SessionManager.getCurrentReport().setAddingOPPDataToOPPData();
        SessionManager.getCurrentReport().clearAddingOPPData();
        SessionManager.getCurrentReport().clearPhotoFiles();
        SessionManager.getCurrentReport().photo_filename = null;
        this.owner.mainListener.showFragmentAnimated(26, true, true, true, new String[0]);
    }
}
