/*
 * Shows a session error alert whose OK button, through LogoutClickListener, ends the session; the
 * activity is kept so that listener can use it as context.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.WindowManager;

public class ErrorDialog {
    final Activity activity;

    public ErrorDialog(Activity context) {
        this.activity = context;
    }

    public void showError() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.error_title));
            builder.setMessage(activity.getString(R.string.error_session_message));
            builder.setPositiveButton(activity.getString(R.string.dialog_ok), new LogoutClickListener(this));
            builder.create().show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
