/*
 * Shows a titled list dialog whose rows follow optionIds in array order; a tap reaches
 * OptionSelectedListener through OptionClickListener with the id of that row.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.content.Context;

public class OptionPickerDialog {
    private final Context context;
    /**
     * Read by OptionClickListener; index i is both the i-th label and the id reported for it.
     */
    final int[] optionIds;
    final OptionSelectedListener listener;

    public OptionPickerDialog(Context context, int[] optionIds,
                              OptionSelectedListener listener) {
        this.context = context;
        this.optionIds = optionIds;
        this.listener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.option_picker_title);
        builder.setItems(loadLabels(optionIds), new OptionClickListener(this));
        // A null listener on the cancel button just closes the dialog without notifying the
        // listener.
        builder.setNegativeButton(R.string.option_picker_cancel, null);
        builder.show();
    }

    // Each option id is a string resource id that doubles as the label
    private String[] loadLabels(final int[] optionIds) {
        String[] optionLabels = new String[optionIds.length];
        for (int i = 0; i < optionIds.length; i++) {
            int labelResId = optionIds[i];
            optionLabels[i] = context.getString(labelResId);
        }
        return optionLabels;
    }
}
