/*
 * Forwards a list tap in OptionPickerDialog to its listener as the option id at the tapped index.
 */
package unnamed;

import android.content.DialogInterface;

class OptionClickListener implements DialogInterface.OnClickListener {
    final OptionPickerDialog picker;

    OptionClickListener(OptionPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.listener.onOptionSelected(picker.optionIds[which]);
    }
}
