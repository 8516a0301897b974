/*
 * Screen where the user enters a taps count for the current report. It wires the input and submit
 * button to EnterKeyListener and TapsClickListener, and brings up the keyboard shortly after the
 * view is created. It also receives report upload callbacks. On success it shows fragment 3. On
 * failure it moves the current report to the front of the active module's history, saves that
 * history, clears the current report and then shows fragment 3. Its fields and hideKeyboard are
 * package-visible so the listener classes can reach them.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public class TapsFragment extends BaseFragment implements CPGAPI.WebServices.UploadReportListener {

    /**
     * Package-visible so EnterKeyListener can click it and TapsClickListener can read the input.
     */
    Button submitButton;
    EditText tapsInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_taps, container, false);

        submitButton = (Button) rootView.findViewById(R.id.submit_taps_button);
        tapsInput = (EditText) rootView.findViewById(R.id.taps_input);

        // Give the input the focus and bring up the keyboard once the view is laid out
        Handler mHandler = new Handler();
        // Runs 200 ms later, and the activity is checked because the fragment may already be
        // detached by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tapsInput.requestFocus();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(tapsInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);

        submitButton.setOnClickListener(new TapsClickListener(this));
        tapsInput.setOnKeyListener(new EnterKeyListener(this));

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides the keyboard when the screen stops so it does not stay open after this screen is
        // gone.
        hideKeyboard();
    }

    @Override
    public void onReportUploaded(SessionManager.CPGReport mReport) {

        // Logs "null" instead of reading an id when no report is passed.
        FirebaseCrashlytics.getInstance().log("Uploaded report: " + (mReport != null ? mReport.id : "null"));

        mainListener.showFragment(3, false, false);
    }

    @Override
    public void onReportUploadFailed(SessionManager.CPGReport mReport) {

        handleUploadFailure();
    }

    /**
     * Also reached from TapsRetryUploadListener when the offline message's OK button is pressed.
     */
    public void handleUploadFailure(){

        FragmentActivity mActivity= this.getActivity();

        if (SessionManager.getCurrentReport() != null) {

            SessionManager.getCurrentReport().upload_later = true;
            SessionManager.getCurrentReport().emails = new ArrayList<>();
            // Inserted at index 0 so the newest report comes first in history, with its emails
            // list reset to empty before it is stored.
            User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.add(0, SessionManager.getCurrentReport());
            SessionManager.saveReportHistory(mActivity);
            SessionManager.setCurrentReport(null);
            mainListener.showFragment(3, false, false);
        }
        else {

            // Without an activity no dialog can be built, so it goes straight to fragment 3;
            // otherwise fragment 3 follows only after OK through CloseDialogListener.
            if (mActivity != null){
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
                dialogBuilder.setMessage("The report being sent might be removed or corrupted, please check the history items.");
                dialogBuilder.setCancelable(true);
                dialogBuilder.setPositiveButton("OK", new CloseDialogListener(this));

                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
            else {
                mainListener.showFragment(3, false, false);
            }
        }
    }

    /**
     * Nested report uploads need no action on this screen.
     */
    @Override
    public void onNestedReportUploaded(SessionManager.CPGReport mReport) {

    }


    /**
     * Calls getActivity directly, so it must run while the fragment is attached; it does nothing
     * when no view has focus.
     */
    final void hideKeyboard(){


        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view != null) {

            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
