/*
 * Builds the app update prompt from a version response and shows it unless one is already up; the
 * shared static list records the shown dialog and both button listeners clear it.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.content.Context;

import com.mibedor.cpgcamera.API.volley.versions.CheckMessageResponse;

import java.util.ArrayList;
import java.util.List;

public class UpdateDialog {
    // Keeps at most one update dialog on screen at a time
    static final List<AlertDialog> shownDialogs = new ArrayList<>();
    /**
     * Supplies the latest version and message here, and the app URL read by UpdateConfirmListener.
     */
    final CheckMessageResponse.Version version;
    final Context context;

    public UpdateDialog(Context context,
                        CheckMessageResponse.Version version) {
        this.context = context;
        this.version = version;
    }

    public void show() {
        if (shownDialogs.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.update_title));
            // Only the two buttons can close it, and both clear shownDialogs, so the list never
            // keeps a dialog closed by back or an outside tap.
            builder.setCancelable(false);
            // The message is trimmed before being formatted into update_message together with the
            // latest version.
            final String message = context.getString(R.string.update_message,
                    version.getLatestVersion(), version.getMessage().trim());
            builder.setMessage(message);
            builder.setPositiveButton(context.getString(R.string.dialog_update), new UpdateConfirmListener(this));
            builder.setNegativeButton(context.getString(R.string.dialog_no_thanks), new UpdateCancelListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
            shownDialogs.add(dialog);
        }
    }
}
