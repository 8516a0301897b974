/*
 * Handles the update button of UpdateDialog by dismissing it, emptying the shared list so another
 * may appear, and opening the version's app URL with an ACTION_VIEW intent.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateDialog updateDialog;

    UpdateConfirmListener(UpdateDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed and unregistered before launching, so a failed launch still leaves the dialog
        // closed.
        dialog.dismiss();
        UpdateDialog.shownDialogs.clear();
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        try {
            viewIntent.setData(Uri.parse(updateDialog.version.getAppUrl()));
            updateDialog.context.startActivity(viewIntent);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
            Toast.makeText(updateDialog.context, R.string.update_no_store,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
