package com.mibedor.cpgcamera.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import java.util.Arrays;

class PinEditorActionListener implements TextView.OnEditorActionListener {
    final RootActivity activity;

    /**
     * Creates the PIN editor action listener.
     *
     * @param activity the root activity handling PIN entry
     */
    PinEditorActionListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView et, int actionId, KeyEvent event) {
        // 66 is the enter key, 6 is the "done" IME action.
        if (event != null && event.getKeyCode() == 66 || actionId == 6) {
            // The comparison is exact, with no trimming, so a trailing space fails. getPin() must
            // not be null, or toCharArray throws.
            if (Arrays.equals(et.getText().toString().toCharArray(),
                    User.LOGIN_RESPONSE.getActiveAppModule().getPin().toCharArray())) {
                this.activity.saveLastSessionTime(User.LOGIN_RESPONSE
                        .getActiveAppModule());
                InputMethodManager imm = (InputMethodManager) this.activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                Toast toast = Toast.makeText(this.activity,
                        this.activity.getString(R.string.pin_code_not_valid),
                        Toast.LENGTH_SHORT);
                // The message is enlarged by reaching into the toast's layout, which relies on its
                // first child being the TextView. A text toast has no layout from target SDK 30 on.
                LinearLayout layout = (LinearLayout) toast.getView();
                if (layout != null) {
                    TextView messageView = (TextView) layout.getChildAt(0);
                    messageView.setTextSize(21);
                }
                toast.show();

            }
        }

        // False lets the editor continue its default action handling.
        return false;
    }
}
