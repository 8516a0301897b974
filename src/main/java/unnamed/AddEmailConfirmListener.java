/*
 * Handles the Add button of the add-email dialog. It checks the typed address, appends it to the
 * shared ';'-separated address cache and the fragment's list, selects it and closes the dialog. An
 * invalid or duplicate address shows a toast and leaves the dialog open.
 */
package unnamed;

import java.util.Arrays;

import android.view.View;
import android.widget.Toast;

import com.mibedor.cpgcamera.managers.SessionManager.User;

class AddEmailConfirmListener implements View.OnClickListener {
    final AddEmailDialogShowListener dialogListener;

    AddEmailConfirmListener(AddEmailDialogShowListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void onClick(View view) {
        String emailToAdd = this.dialogListener.emailInput.getText().toString();
        if (this.dialogListener.fragment.isValidEmail(emailToAdd)) {
            // An empty cache takes the address without a separator, so the cache never starts with
            // ';'. The user's own address is never added to the cache.
            if (User.USER_EMAIL_CACHE.equals("") && !emailToAdd.equals(User.EMAIL)) {
                User.USER_EMAIL_CACHE = emailToAdd;
                this.dialogListener.fragment.emailAdapter.emails.add(emailToAdd);
            } else if (Arrays.asList(User.USER_EMAIL_CACHE.split(";")).contains(emailToAdd) || emailToAdd.equals(User.EMAIL)) {
                Toast.makeText(this.dialogListener.fragment.getActivity().getApplicationContext(), "Such email already exists", Toast.LENGTH_LONG).show();
                return;
            } else {
                User.USER_EMAIL_CACHE = (User.USER_EMAIL_CACHE + ";") + emailToAdd;
                this.dialogListener.fragment.emailAdapter.emails.add(emailToAdd);
            }
            // A newly added address starts out selected, which is why the button label becomes
            // Send.
            this.dialogListener.fragment.emailAdapter.selectedEmails.add(emailToAdd);
            this.dialogListener.fragment.sendButton.setText("Send");
            this.dialogListener.fragment.emailAdapter.notifyDataSetChanged();
            this.dialogListener.dialog.dismiss();
            return;
        }
        // Reached only for invalid input; dismiss is never called on this path.
        Toast.makeText(this.dialogListener.fragment.getActivity().getApplicationContext(), "Not a valid email address!", Toast.LENGTH_LONG).show();
    }
}
