/*
 * Opens the add-email dialog with contact suggestions when contacts permission is held. Otherwise
 * it requests the permission and leaves opening the dialog to the fragment's permission result
 * handler.
 */
package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.utils.PermissionUtils;

class ShowAddEmailDialogClickListener implements View.OnClickListener {
    final EmailFragment fragment;

    ShowAddEmailDialogClickListener(EmailFragment emailFragment) {
        this.fragment = emailFragment;
    }

    public void onClick(View v) {
        if (PermissionUtils.hasContactsPermission(this.fragment.getActivity())) {
            this.fragment.showAddEmailDialog(true);
        } else {
            PermissionUtils.requestContactsPermission(this.fragment);
        }
    }
}
