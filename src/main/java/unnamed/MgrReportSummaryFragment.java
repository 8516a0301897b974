/*
 * Final screen of a manager report: shows the report photo and a grid of comments to pick, and
 * uploads the report when the upload button is pressed. Upload results come back through the
 * listener callbacks. Each callback builds the next step as a Runnable and posts it at once if the
 * fragment is resumed, or otherwise keeps it for onResume. Success opens the next screen with the
 * report's id, unique id and upload-later flag. Failure routes through saveReportForLaterUpload,
 * which files the report at the front of the history list, clears the current report and moves on.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.ArrayList;

public class MgrReportSummaryFragment extends BaseFragment implements CPGAPI.WebServices.UploadReportListener
{
    /**
     * Shared with the helper classes: the click listener refreshes this adapter, and the adapter
     * sizes each cell from the grid's width.
     */
    CommentAdapter commentAdapter;
    GridView commentGrid;
    private Runnable pendingUploadAction;

    /**
     * Left empty, so nested report uploads cause no navigation on this screen.
     */
    @Override
    public void onNestedReportUploaded(SessionManager.CPGReport report) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup rootGroup, Bundle savedInstanceState) {
        ImageView photoImageView;
        View inflated = layoutInflater.inflate(R.layout.fragment_finish_screen2, rootGroup, false);
        commentGrid = (GridView) inflated.findViewById(R.id.comment_grid);
        photoImageView = (ImageView) inflated.findViewById(R.id.photoImageView);
        Button uploadButton = (Button) inflated.findViewById(R.id.uploadButton);
        // The button starts enabled only if the current report already has a non-empty selection,
        // as when the screen is rebuilt after comments were chosen.
        uploadButton.setEnabled(SessionManager.getCurrentReport() != null && SessionManager.getCurrentReport().getSelectedCommentsIDs() != null && SessionManager.getCurrentReport().getSelectedCommentsIDs().size() > 0);
        commentAdapter = new CommentAdapter(this);
        commentGrid.setAdapter(commentAdapter);
        // Clears each scrapped cell's background; the adapter sets it again on the next bind.
        commentGrid.setRecyclerListener(new RecyclerBackgroundResetListener(this));
        commentGrid.setOnItemClickListener(new CommentClickListener(this, uploadButton));
        uploadButton.setOnClickListener(new UploadClickListener(this, uploadButton));
        if (SessionManager.getCurrentReport() != null) {
            photoImageView.setImageBitmap(SessionManager.getCurrentReport().getPhotoBitmap(getActivity(), true));
        }
        return inflated;
    }

    @Override
    public void onReportUploaded(SessionManager.CPGReport uploadedReport) {
        String reportIdStr;
        String uniqueIdStr;
        String uploadLaterStr;
        // Logs the id to Crashlytics, writing null when no report came back.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Uploaded report: " + (uploadedReport != null ? uploadedReport.id : "null"));
        if (uploadedReport != null) {
            reportIdStr = String.valueOf(uploadedReport.id);
        } else {
            reportIdStr = "null";
        }
        if (uploadedReport != null) {
            uniqueIdStr = String.valueOf(uploadedReport.uniqueID);
        } else {
            uniqueIdStr = "null";
        }
        if (uploadedReport != null) {
            uploadLaterStr = String.valueOf(uploadedReport.upload_later);
        } else {
            uploadLaterStr = "null";
        }
        // Each value is turned into text, with the word null when no report came back, and passed
        // as arguments to the next screen.
        String[] flowArgs = {reportIdStr, uniqueIdStr, uploadLaterStr};
        // Kept in a field so that a result arriving while the fragment is not resumed still runs
        // from onResume. It is set back to null once posted, so it runs only once.
        pendingUploadAction = new MgrUploadSuccessRunnable(this, flowArgs);
        if (isResumed()) {
            new Handler().post(pendingUploadAction);
            pendingUploadAction = null;
        }
    }

    @Override
    public void onReportUploadFailed(SessionManager.CPGReport failedReport) {
        // Failure saves the report for later upload, following the same post-now-or-defer rule as
        // success.
        pendingUploadAction = new SaveLaterRunnable(this);
        if (isResumed()) {
            new Handler().post(pendingUploadAction);
            pendingUploadAction = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A deferred upload result takes priority. The field is cleared before posting, so a
        // second onResume cannot run it again.
        if (pendingUploadAction != null) {
            Runnable action = pendingUploadAction;
            pendingUploadAction = null;
            new Handler().post(action);
        } else if (SessionManager.getCurrentReport() != null) {
            // With no pending result, a report already marked uploaded is updated as history, and
            // the next screen opens with its id. An unsent report whose id is above 0 is saved for
            // later; the upload click assigns a random id from 0 to 999999.
            if (SessionManager.getCurrentReport().isReportUploaded()) {
                CPGAPI.WebServices.UpdateAsHistoryReport(this, SessionManager.getCurrentReport(), new Handler());
                String[] flowArgs = {String.valueOf(SessionManager.getCurrentReport().id)};
                mainListener.showFragmentAnimated(11, true, true, false, flowArgs);
            } else if (SessionManager.getCurrentReport().id > 0) {
                saveReportForLaterUpload();
            }
        } else {
            // With no current report, the newest history entry at index 0 is shown, so the history
            // list must not be empty here.
            String reportIdStr = String.valueOf(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).id);
            String[] flowArgs = {reportIdStr};
            mainListener.showFragmentAnimated(11, true, true, false, flowArgs);
        }
    }

    public void saveReportForLaterUpload() {
        Activity activity = getActivity();
        if (SessionManager.getCurrentReport() != null) {
            // Marked for later upload, with its email list reset before it is stored.
            SessionManager.getCurrentReport().upload_later = true;
            SessionManager.getCurrentReport().emails = new ArrayList<>();
            // Inserting at index 0 makes it the newest history entry, which the arguments below
            // read back after the current report is cleared.
            SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.add(0, SessionManager.getCurrentReport());
            SessionManager.saveReportHistory(activity);
            // Cleared after saving, so onResume no longer finds an unsent report to save a second
            // time.
            SessionManager.setCurrentReport((SessionManager.CPGReport) null);
            String[] flowArgs = {String.valueOf(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).id), String.valueOf(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).uniqueID), String.valueOf(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports.get(0).upload_later)};
            mainListener.showFragment(11, true, true, flowArgs);
        } else if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("The report being sent might be removed or corrupted, please check the history items.");
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new MissingReportOkDialogListener(this));
            builder.create().show();
        } else {
            mainListener.showFragment(3, false, false);
        }
    }
}
