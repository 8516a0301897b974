/*
 * Screen where the user picks which addresses receive a report, then sends it, saves it for later,
 * or skips. The address grid comes from its list adapter. The add-email dialog can suggest device
 * contacts when permission is held. Send results arrive through the SendReportListener callbacks
 * and are wrapped in navigation runnables. A result that arrives while the fragment is not resumed
 * is parked in pendingAction and posted from onResume.
 */
package unnamed;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;

import com.mibedor.cpgcamera.API.CPGAPI.WebServices.SendReportListener;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;

public class EmailFragment extends BaseFragment implements SendReportListener {
    /**
     * Contacts columns queried: _id, which cursor adapters need, and data1, the address.
     */
    static final String[] PROJECTION = new String[]{"_id", "data1"};
    EmailListAdapter emailAdapter;
    Button addEmailButton;
    GridView emailGrid;
    /**
     * Navigation waiting for the fragment to resume; only one is held, so a later result replaces
     * an earlier one.
     */
    private Runnable pendingAction;
    String reportId = null;
    String reportUuid = null;
    Button sendButton;
    boolean uploadLater = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_email, container, false);
        this.addEmailButton = (Button) rootView.findViewById(R.id.addEmail);
        this.sendButton = (Button) rootView.findViewById(R.id.btn_send);
        this.emailGrid = (GridView) rootView.findViewById(R.id.email_list);
        this.sendButton.setOnClickListener(new SendClickListener(this));
        this.addEmailButton.setOnClickListener(new ShowAddEmailDialogClickListener(this));
        this.emailAdapter = new EmailListAdapter(this);
        this.emailGrid.setAdapter(this.emailAdapter);
        return rootView;
    }

    @Override
    public boolean showsActionBar() {
        return false;
    }

    @Override
    public boolean showsTabs() {
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is optional; a missing key keeps the field default (null ids, uploadLater
        // false).
        if (getArguments().containsKey("REPORT_ID_KEY")) {
            this.reportId = getArguments().getString("REPORT_ID_KEY");
        }
        if (getArguments().containsKey("REPORT_UUID_KEY")) {
            this.reportUuid = getArguments().getString("REPORT_UUID_KEY");
        }
        if (getArguments().containsKey("REPORT_UPLOAD_LATER_KEY")) {
            this.uploadLater = getArguments().getBoolean("REPORT_UPLOAD_LATER_KEY");
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString("REPORT_ID_KEY", this.reportId);
        outState.putString("REPORT_UUID_KEY", this.reportUuid);
        outState.putBoolean("REPORT_UPLOAD_LATER_KEY", this.uploadLater);
        super.onSaveInstanceState(outState);
    }

    public void onResume() {
        super.onResume();
        if (this.pendingAction != null) {
            // Clearing the field after posting stops the same navigation from running twice.
            new Handler().post(this.pendingAction);
            this.pendingAction = null;
        }
    }

    final void saveEmailsAndContinue() {
        // Assigns the selection list object itself to the first report in history, then persists
        // the history before moving on.
        User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).emails = this.emailAdapter.selectedEmails;
        SessionManager.saveReportHistory(getActivity());
        // Chooses fragment 46 when the login response's mode flag is set, otherwise fragment 3.
        if (User.LOGIN_RESPONSE.isLagunitasMode()) {
            this.mainListener.showFragment(46, false, false);
        } else {
            this.mainListener.showFragment(3, false, false);
        }
    }

    public void showAddEmailDialog(boolean hasContactsPermission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Email");
        AutoCompleteTextView emailBox = new AutoCompleteTextView(getActivity());
        // Without contacts permission the box is a plain text field with no suggestions.
        if (hasContactsPermission) {
            Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, null, null, null);
            final SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, cursor, new String[]{"data1"}, new int[]{android.R.id.text1});
            emailBox.setAdapter(adapter);
            emailBox.setThreshold(1);
            adapter.setFilterQueryProvider(new EmailFilterQueryProvider(this));
            adapter.setCursorToStringConverter(new EmailCursorConverter(this));
            // Suggestions shown while typing come from cursors returned by the filter provider; on
            // dismiss, changeCursor(null) closes the current one.
            cursor.close();
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    adapter.changeCursor(null);
                }
            });
        }
        builder.setView(emailBox);
        // This null listener is replaced by the show listener, so the default dismiss-on-click
        // does not apply.
        builder.setPositiveButton(getResources().getString(R.string.dialog_add), null);
        builder.setNegativeButton(getResources().getString(R.string.dialog_cancel), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new AddEmailDialogShowListener(this, alertDialog, emailBox));
        // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens with the dialog.
        alertDialog.getWindow().setSoftInputMode(5);
        alertDialog.show();
    }

    boolean isValidEmail(CharSequence target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public void onReportSent() {
        // Success and failure are handled the same way: the runnable runs now if the fragment is
        // resumed, otherwise it waits for onResume.
        this.pendingAction = new ReportSentRunnable(this);
        if (isResumed()) {
            new Handler().post(this.pendingAction);
            this.pendingAction = null;
        }
    }

    public void onReportSendFailed() {
        this.pendingAction = new EmailReportFailedRunnable(this);
        if (isResumed()) {
            new Handler().post(this.pendingAction);
            this.pendingAction = null;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1019 is handled. The dialog opens either way, with suggestions only
        // when the first result is 0 (granted).
        if (requestCode == 1019) {
            boolean isGranted;
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                isGranted = false;
            } else {
                isGranted = true;
            }
            showAddEmailDialog(isGranted);
        }
    }
}
