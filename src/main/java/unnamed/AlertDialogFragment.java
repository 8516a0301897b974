/*
 * Builds a platform AlertDialog inside a support-library DialogFragment. Title, message and the
 * cancelable flag travel through the arguments bundle that newInstance sets, and onCreateDialog
 * reads them back. Button labels and listeners are held in plain fields instead, so
 * setPositiveButton or setNegativeButton must be called before the dialog is created.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment {

    /**
     * A null title or message leaves its key out of the bundle, and onCreateDialog then treats it
     * as absent.
     */
    public static AlertDialogFragment newInstance(String title, String message, boolean cancelable) {

        Bundle args = new Bundle();
        AlertDialogFragment dialogFragment = new AlertDialogFragment();

        if (title != null) {
            args.putString("CPGDialogFragment.TITLE_KEY", title);
        }
        if (message != null) {
            args.putString("CPGDialogFragment.MESSAGE_KEY", message);
        }
        args.putBoolean("CPGDialogFragment.CANCELABLE_KEY", cancelable);

        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A fragment made without newInstance has no arguments, so an empty bundle lets every
        // lookup fall back to its default.
        if (args == null) {
            args = new Bundle();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String title = args.getString("CPGDialogFragment.TITLE_KEY");
        // An empty string is skipped like null, so a title of "" shows no title area.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        String message = args.getString("CPGDialogFragment.MESSAGE_KEY");

        if (message != null && message.length() > 0) {
            builder.setMessage(message);
        }
        // Defaults to true when the key is missing, as with a fragment built without newInstance.
        builder.setCancelable(args.getBoolean("CPGDialogFragment.CANCELABLE_KEY", true));

        // A resource id of 0, the field default, means no button; any positive id adds the button
        // with its listener, which may be null.
        if (positiveTextRes > 0) {
            builder.setPositiveButton(positiveTextRes, positiveListener);
        }
        if (negativeTextRes > 0) {
            builder.setNegativeButton(negativeTextRes, negativeListener);
        }

        return builder.create();
    }


    private int positiveTextRes = 0;
    private int negativeTextRes = 0;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public void setPositiveButton(int positiveTextRes, DialogInterface.OnClickListener positiveListener) {
        this.positiveTextRes = positiveTextRes;
        this.positiveListener = positiveListener;

    }


    public void setNegativeButton(int negativeTextRes, DialogInterface.OnClickListener negativeListener) {
        this.negativeTextRes = negativeTextRes;
        this.negativeListener = negativeListener;

    }
}
