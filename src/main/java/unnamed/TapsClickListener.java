/*
 * Validates the taps count typed into TapsFragment when submit is pressed. A value from 1 to 999
 * is stored on the THS app module and on the current report, the report's THS data is replaced by
 * one fresh entry, and fragment 17 is shown. An exact zero asks for confirmation through
 * ReportConfirmListener. Anything else, including empty or non-numeric text, shows an
 * invalid-value message.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.view.View;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;

class TapsClickListener implements View.OnClickListener {
    final TapsFragment owner;

    TapsClickListener(TapsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {

        final String mInput = owner.tapsInput.getText().toString();

        // parseTaps returns -1 for non-numeric text, so "abc" fails the range check and falls
        // through, as does "1000".
        if (!mInput.equals("") && parseTaps(mInput) > 0 && parseTaps(mInput) <= 999) {

            User.LOGIN_RESPONSE.getThsAppModule().setTapsAmount
                    (Integer.parseInt(mInput));

            SessionManager.getCurrentReport().taps_amount = Integer.parseInt(mInput);
            SessionManager.getCurrentReport().clearTHSData();
            SessionManager.getCurrentReport().setAddingTHSData(new SessionManager.THSCPGReportData());


            owner.hideKeyboard();
            owner.mainListener.showFragment(17, true, true);
        } else {

            // Also reached for out-of-range or unparsable input; only text that parses to zero,
            // such as "0" or "000", opens the confirmation.
            if (!mInput.equals("") && parseTaps(mInput) == 0) {

                AlertDialog.Builder mBuilder = CPGAPI.createAlertDialogBuilder(owner.getResources().getString(R.string.taps_zero_confirm), owner.getActivity());
                mBuilder.setPositiveButton(owner.getResources().getString(R.string.dialog_confirm), new ReportConfirmListener(this));
                mBuilder.setNegativeButton(owner.getResources().getString(R.string.dialog_cancel), new TapsCancelDialogListener(this));
                mBuilder.create().show();
            } else
                CPGAPI.showMessageDialog(owner.getResources().getString(R.string.taps_value_invalid), owner.getActivity());
        }

    }

    /**
     * Converts text to an int and maps any NumberFormatException, including overflow such as
     * "99999999999", to -1.
     */
    private static int parseTaps(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
