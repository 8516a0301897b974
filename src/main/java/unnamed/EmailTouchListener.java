/*
 * Passes each touch on an address row to the adapter's shared gesture detector. When the detector
 * recognises a gesture, it asks the user to confirm removing that address.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

class EmailTouchListener implements View.OnTouchListener {
    final EmailListAdapter adapter;
    final String email;

    EmailTouchListener(EmailListAdapter emailListAdapter, String email) {
        this.adapter = emailListAdapter;
        this.email = email;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A gesture recognised by the detector asks whether to remove the address.
        if (this.adapter.gestureDetector.onTouchEvent(event)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
            builder.setMessage("Are you sure you want to remove " + this.email + "?");
            builder.setPositiveButton(R.string.dialog_delete, new RemoveEmailConfirmListener(this));
            builder.setNegativeButton(R.string.dialog_cancel, new RemoveEmailCancelListener(this));
            builder.create().show();
            // Consumes the event once the dialog is up.
            return true;
        }
        // Returning false lets the view handle the touch normally, so taps still reach the click
        // listener.
        return false;
    }
}
