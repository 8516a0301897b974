package com.mibedor.cpgcamera.API;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mibedor.cpgcamera.API.beans.OPSBeans;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.mibedor.cpgcamera.utils.PhotoData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;

import unnamed.ActivityLauncher;
import unnamed.BaseActivity;
import unnamed.CheckInFragment;
import unnamed.NotificationsFragment2;
import unnamed.UserRankingsFragment;
import unnamed.UserDetailFragment;
import unnamed.SupplierRankingCallback;

public class CPGAPI$WebServices {

    private static final String ENCODING = "UTF-8";
    static boolean failedReport = false;


    public static String ReadableMessageForThrowable(Throwable error) {
        String errorMessage = "unknown error.";
        // A timeout is recognised on the throwable or its direct cause. An unknown host is
        // recognised only on the throwable itself. A null or empty message keeps "unknown error.".
        if (error instanceof ConnectTimeoutException || (error.getCause() != null && error.getCause() instanceof ConnectTimeoutException) ) {
            errorMessage = "timeout occurred, please try again.";
        } else if (error instanceof UnknownHostException) {
            errorMessage = "internet connection appears to be offline.";
        } else if (error.getLocalizedMessage() != null && error.getLocalizedMessage().length() > 0) {
            errorMessage = error.getLocalizedMessage();
        }
        return errorMessage;
    }

    /**
     * ANDROID_ID identifies the device to the server in the verify call.
     */
    public static String GetUDID(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void ValidateWarehousePIN(final Activity activity, String warehouse, String warehouseName, String pinNumber, int onlyHash) {
        // The previous dialog is hidden first so only one progress dialog is shown at a time.
        CPGAPI.HideProgressDialog();
        // A non-empty warehouse picks the loading text. An empty but non-null warehouse still
        // shows the authorizing text and is still sent as a parameter below.
        if (warehouse != null && warehouse.length() > 0) {
            CPGAPI.ShowProgressDialog(activity, "Loading, please wait...", false, null);
        } else {
            CPGAPI.ShowProgressDialog(activity, "Authorizing, please wait...", false, null);
        }
        String url = CPGAPI.currentAppHostName + "verify";
        RequestParams params = new RequestParams();
        params.add("email", SessionManager.User.EMAIL);
        params.add("device", GetUDID(activity));
        params.add("app_version", "7.0");
        // Null warehouse and PIN are left out of the request. Empty strings are still sent.
        if (warehouse != null) {
            params.add("warehouse", warehouse);
        }
        if (pinNumber != null) {
            params.add("pin_number", pinNumber);
        }
        // a negative value leaves "only_hash" out of the request
        if (onlyHash >= 0) {
            params.add("only_hash", Integer.toString(onlyHash));
        }
        HttpRequests.get(url, params, new CPGAPI$WebServices$1(activity, warehouse, warehouseName, pinNumber));
    }

    public static void RefreshLoginMetadataWithDialog(final Activity activity) {
        CPGAPI.HideProgressDialog();
        CPGAPI.ShowProgressDialog(activity, "Refreshing, please wait...", false, null);
        ActivityLauncher.LoginMetadataRefresh(activity, 1, true, new CPGAPI$WebServices$2(activity));
    }
    static void processError(final Activity activity, Exception e)
    {
        CPGAPI.HideProgressDialog();
        // Uses VolleyClient's message mapping, not the one in this class.
        Toast.makeText(activity, VolleyClient.ReadableMessageForThrowable(e), Toast.LENGTH_LONG).show();
    }

    public static void UploadReport(final Activity activity, final Fragment fragment, final SessionManager.CPGReport report) {
        UploadReport(activity, fragment, report, false);
    }
    /**
     * Only one report is started per call: a nested THS report that is not yet uploaded is sent
     * first, and the call returns without touching its parent. useThsUpdate is true only for these
     * nested calls.
     */
    private static void UploadReport(final Activity activity, final Fragment fragment, final SessionManager.CPGReport report, boolean useThsUpdate) {
        GenericAppModule appModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        // The no-argument Handler binds to the calling thread's Looper, so UploadReport must run
        // on a thread that has one, normally the main thread. Callbacks use it to post back to
        // that thread.
        final Handler mainHandler = new Handler();

        // Cleared at the start of every upload; UploadOPPWithAdditionalPhotosInformation stops
        // issuing photo requests once it reads true.
        failedReport = false;
        boolean opsThsUpdate;
        if (appModule instanceof OpsAppModule && useThsUpdate) {
            opsThsUpdate = true;
        } else {
            opsThsUpdate = false;
        }
        if (opsThsUpdate) {
            /**
             * a nested THS report of an OPS report is checked against the THS module
             */
            if (report.isReportUploaded(new ThsAppModule())) {
                return;
            }
        } else {
            if (report.isReportUploaded()) {
                return;
            }
        }


        OPSBeans.OPSScreenFlow rootOPSScreenFlow = null;
        List<SessionManager.CPGReport> filterNestedReport = null;

        if ((appModule instanceof OpsAppModule) && (null != (rootOPSScreenFlow = report.getRootOPSScreenFlow()))) {
            filterNestedReport = new ArrayList<>();
            rootOPSScreenFlow.filteredNestedTHSReportsToUpload(report.getNestedTHSReports(), (ArrayList)filterNestedReport);
        }
        // The first nested THS report not yet uploaded is sent and the method returns at once, so
        // the OPS parent is not uploaded in this call. When none is pending, the parent continues
        // below.
        if ((appModule instanceof OpsAppModule) && (null != filterNestedReport)) {
            /**
             * check uploading state of sub-reports
             */
            if (filterNestedReport.size() > 0) {
                for (SessionManager.CPGReport aReport : filterNestedReport) {
                    if (!(aReport.isReportUploaded(new ThsAppModule()))) {
                        /**
                         * found a sub-report that needs to be uploaded, then upload it!
                         */
                        UploadReport(activity, fragment, aReport, true);
                        return;
                    }
                }
            }
        }

        // Reports marked upload_later, and modules other than THS, OPP and OPS, skip the upload
        // thread and go straight to the finishing thread below.
        if ((!report.upload_later) && (appModule instanceof ThsAppModule || opsThsUpdate || appModule instanceof OppAppModule || appModule instanceof OpsAppModule)) {
            // A THS report with zero taps is not sent by the upload thread. It is recorded as
            // history and still falls through to the finishing thread.
            if (report.taps_amount == 0 && (appModule instanceof ThsAppModule || opsThsUpdate)) {
                /**
                 * no taps in report: the detailed data (bars, promotions ...) is not uploaded
                 */
                if (!useThsUpdate) {
                    UpdateAsHistoryReport(fragment, report, mainHandler);
                } else {
                    SessionManager.saveReportHistory((Context) activity);
                }
            } else {
                CPGAPI.HideProgressDialog();
                CPGAPI.progressDialog = ProgressDialog.show(activity, null, "Uploading report, please wait...");
                CPGAPI.progressDialog.setCancelable(false);
                // This branch returns, so the finishing thread below runs only when no upload
                // thread was started here.
                Thread uploadThread = new Thread(new CPGAPI$WebServices$3(appModule, opsThsUpdate, fragment, report, mainHandler, useThsUpdate, activity));
                uploadThread.start();
                return;
            }
        }

        Thread finishThread = new Thread(new CPGAPI$WebServices$4(appModule, report, activity, mainHandler, opsThsUpdate, filterNestedReport, useThsUpdate, fragment));
        finishThread.start();
    }
    static void ProcessUploadReportError(Throwable error, final Fragment fragment)
    {
        Log.e("CPG", "Failed to upload report", error);
        FirebaseCrashlytics.getInstance().log("Failed to upload report");
        if (error != null) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
        // Without a fragment the error is still logged and recorded, but no dialog is shown.
        if (null == fragment) return;
        // The wording depends on whether a current report is still held in the session, which
        // decides the "saved locally" text.
        final boolean	is_saved_report = SessionManager.getCurrentReport() != null ? true : false;
        FragmentActivity activity = null;
        if (fragment.getActivity() != null) {
            activity = fragment.getActivity();
        } else {
            // Falls back to BaseActivity.getCurrent() when the fragment is detached, so the dialog
            // can still be shown.
            activity = BaseActivity.getCurrent();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (is_saved_report == true) {
            builder.setMessage("The report is not sent due to connection issues. It is saved locally for later upload.");
        } else {
            builder.setMessage("The report is not sent due to connection issues.");
        }
        // A direct ConnectTimeoutException replaces the connection message. A timeout that is only
        // the cause keeps the generic text.
        if ((error instanceof ConnectTimeoutException)) {
            if (is_saved_report == true) {
                builder.setMessage("Timeout occurred while uploading the report, saving for later upload.");
            } else {
                builder.setMessage("Timeout occurred while uploading the report.");
            }
        }
        builder.setPositiveButton("OK", new CPGAPI$WebServices$5(fragment));
        builder.setCancelable(false);
        AlertDialog d = builder.create();
        d.show();
    }

    public static void UploadOPSPhotosOfReport(final Fragment fragment, final SessionManager.CPGReport report, Handler mainHandler) {
        ArrayList<OPSBeans.OPSScreenFlow.OPSDataItemWithScreenID> listOfDataItemWithScreenID = new ArrayList<>();
        // The report must have a root OPS screen flow, since it is used without a null check.
        OPSBeans.OPSScreenFlow rootOPSScreenFlow = report.getRootOPSScreenFlow();
        rootOPSScreenFlow.fillWithDataItemsWithPhotos(listOfDataItemWithScreenID);
        // One request is started for each answer photo not yet uploaded, all without waiting on
        // each other.
        for (OPSBeans.OPSScreenFlow.OPSDataItemWithScreenID aDataItemWithScreenID : listOfDataItemWithScreenID) {
            if (!aDataItemWithScreenID.getItem().isPhotoUploaded()) {
                UploadOPSAnswerInformation(fragment, report, aDataItemWithScreenID.getScreenID(), aDataItemWithScreenID.getItem(), mainHandler);
            }
        }
    }


    public static void UploadTHSBarsOfReport(final Fragment fragment, final SessionManager.CPGReport report, Handler mainHandler) {
        // No taps means no bar data to send.
        if (report.taps_amount == 0) return;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) return;

        ArrayList<SessionManager.THSCPGReportData> allTHSReportData = new ArrayList<>();
        allTHSReportData.addAll(report.getThsData());
        // The item currently being added is appended after the saved items, so it is sent last.
        if (report.getAddingTHSData() != null) {
            allTHSReportData.add(report.getAddingTHSData());
        }

        for (SessionManager.THSCPGReportData aReportData : allTHSReportData) {
            // Items with neither flag set are skipped. Image-only pending items send just the
            // final photo; items with upload_later set post the bar data with no body.
            if (aReportData.isUpload_later() || aReportData.isUpload_image_later()) {
                if (!aReportData.isUpload_later() && aReportData.isUpload_image_later()) {
                    UploadTHSBarInformation(fragment, report, aReportData, mainHandler);
                } else {
                    String url = CPGAPI.currentAppHostName;
                    // Reports under a positive parent control category use the "ops/" prefix, so
                    // their THS endpoints sit under the OPS path.
                    if (0l < report.getParentControlCategory()) {
                        url += "ops/";
                    }
                    url += "ths/upload_bar_report/?app_version=" + "7.0" + "&pin_number=" + SessionManager.User.WAREHOUSE_PIN + "&report=" + report.id + "&uuid=" + aReportData.getUniqueID() + "&user_email=" + report.getUserEmail() + "&bar_id=" + aReportData.getBarId();
                    for (SessionManager.CPGReportData aBrandData : aReportData.getBrandsData()) {
                        // The brands key repeats once per brand. For example, brand 3 amount 2 and
                        // brand 7 amount 0 give "&brands=3,2&brands=7,0".
                        url += "&brands=" + aBrandData.brand_id + ","+ aBrandData.amount;
                    }

                    HttpRequests.MultiPartPost(url, "multipart/form-data", activity, null, false, new CPGAPI$WebServices$6(aReportData, fragment, report, mainHandler));
                }
            }
        }
    }

    // builds a multipart/form-data body from the fields and an optional Bitmap or byte[] attachment
    private static byte[] generatePostBody(Map<String,String> paramsMap, Object attachment, String attachmentName, String boundary) throws IOException
    {
        ByteArrayOutputStream sumOStream = new ByteArrayOutputStream();

        String contentBoundary = "--" + boundary  + "\r\n";

        String endingBoundary = "\r\n--" + boundary  + "\r\n";

        sumOStream.write(contentBoundary.getBytes(ENCODING));

        for (Map.Entry<String, String> entry : paramsMap.entrySet())
        {
            String key = entry.getKey();
            String value = entry.getValue();
            sumOStream.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n").getBytes(ENCODING));
            sumOStream.write(value.getBytes(ENCODING));
            sumOStream.write(endingBoundary.getBytes(ENCODING));

        }

        if (null != attachment) {
            byte[] data = null;
            if (attachment instanceof Bitmap) {
                String contentDisposition = "Content-Disposition: form-data; name=\"" + attachmentName + "\";filename=\"photo\"\r\n";
                String contentType = "Content-Type: image/jpeg\r\n\r\n";
                sumOStream.write(contentDisposition.getBytes(ENCODING));
                sumOStream.write(contentType.getBytes(ENCODING));

                Bitmap a_bitmap = (Bitmap)attachment;
                // The Bitmap is JPEG-encoded straight into the body at quality 50 on the 0-100
                // scale, so the image bytes are never held separately.
                a_bitmap.compress(Bitmap.CompressFormat.JPEG, 50, sumOStream);
                sumOStream.write(endingBoundary.getBytes(ENCODING));
            } else if (attachment instanceof byte[]) {
                data =(byte[]) attachment;
                sumOStream.write(("Content-Disposition: form-data; name=\"\" + attachmentName + \"\";filename=\"data\"\r\n").getBytes(ENCODING));
                String contentType = "Content-Type: content/unknown\r\n\r\n";
                sumOStream.write(contentType.getBytes(ENCODING));
                sumOStream.write(data);
                sumOStream.write(endingBoundary.getBytes(ENCODING));
            }
        }
        return sumOStream.toByteArray();
    }

    public static void UploadOPSAnswerInformation(final Fragment fragment, final SessionManager.CPGReport report, long aScreenID, final OPSBeans.OPSDataItem anItem, final Handler mainHandler) {
        FragmentActivity activity = fragment.getActivity();

        if (activity == null) return;
        String url = CPGAPI.currentAppHostName + "ops/upload_photo";

        Bitmap thePhoto = report.getImageWithName(fragment.getActivity(), anItem.getPhotoPath(), 1000, anItem.getPhoto_rotation(), false);
        ByteArrayEntity contentEntity = null;
        // The same constant goes into the Content-Type header below. The server splits the body on
        // it, so both uses must stay identical.
        final String BOUNDARIES = "OPS_ANSWER_PHOTO_BOUDNRY";
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("report", String.valueOf(report.id));
            params.put("screen", String.valueOf(aScreenID));
            params.put("question", String.valueOf(anItem.getObjectID()));

            contentEntity = new ByteArrayEntity(generatePostBody(params, thePhoto, "photo", BOUNDARIES));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            CPGAPI.HideProgressDialog();
            ProcessUploadReportError(e, fragment);
            return;
        }
        HttpRequests.MultiPartPost(url, "multipart/form-data; boundary=" + BOUNDARIES, activity, contentEntity, false, new CPGAPI$WebServices$7(anItem, mainHandler, fragment));
    }
    public static void UploadTHSBarInformation(final Fragment fragment, final SessionManager.CPGReport report, final SessionManager.THSCPGReportData thsCpgReportData, final Handler mainHandler) {
        FragmentActivity activity = fragment.getActivity();

        if (activity == null) return;

        // Captured before the request so the callback receives the id as it was when the upload
        // began.
        final String barReportID = thsCpgReportData.getBarReportID();
        String url = CPGAPI.currentAppHostName;
        if (0l < report.getParentControlCategory()) {
            url += "ops/";
        }
        url += "ths/upload_bar_report_photo/?app_version=" + "7.0" + "&pin_number=" + SessionManager.User.WAREHOUSE_PIN + "&bar_report=" + thsCpgReportData.getBarReportID() + "&user_email=" + report.getUserEmail() + "&uuid=" + thsCpgReportData.getUniqueFinalPhotoID();

        SessionManager.CPGReport.RenderedImageBytesBundle bundle = report.getFinalPhotoByteArray(activity, thsCpgReportData);
        StringBuilder locs = new StringBuilder(url);
        locs = CPGAPI.appendPhotosRect(locs, bundle.getPhotosRect());
        url = locs.toString();
        byte[] tdata = bundle.getImageBytes();
        ByteArrayEntity data = new ByteArrayEntity(tdata);

        HttpRequests.MultiPartPost(url, "multipart/form-data", activity, data, false, new CPGAPI$WebServices$8(barReportID, thsCpgReportData, mainHandler, fragment));

    }

    public static void UploadOPPEachPromotionTypeOfReport(final Fragment fragment, final SessionManager.CPGReport report, Handler mainHandler) {
        FragmentActivity activity = fragment.getActivity();

        if (activity == null) return;

        ArrayList<SessionManager.OPPCPGReportData> allOPPReportData = new ArrayList<>();
        allOPPReportData.addAll(report.getOppData());
        if (report.getAddingOPPData() != null) {
            allOPPReportData.add(report.getAddingOPPData());
        }

        for (SessionManager.OPPCPGReportData aReportData : allOPPReportData) {
            // Skipped only when data, image and every additional photo are done. An image-only
            // pending item sends the final photo, and pending additional photos go next. Otherwise
            // the promotion data itself is posted.
            if (!aReportData.isUpload_later() && !aReportData.isUpload_image_later() && (aReportData.isUploadedAllAdditionalPhotos())) continue;//has been uploaded;
            if (!aReportData.isUpload_later() && aReportData.isUpload_image_later()) {
                UploadOPPInformationPromotion(fragment, report, aReportData, mainHandler);
            } else if (!aReportData.isUpload_later() && !aReportData.isUploadedAllAdditionalPhotos()) {
                UploadOPPWithAdditionalPhotosInformation(fragment, report, aReportData, mainHandler);
            } else {
                String url = CPGAPI.currentAppHostName + "opp/upload_promotion_report/?app_version=" + "7.0" + "&pin_number=" + SessionManager.User.WAREHOUSE_PIN + "&report=" + report.id + "&uuid=" + aReportData.getUniqueID() + "&promotion_id=" + aReportData.getPromotionId() + "&user_email=" + report.getUserEmail();
                //post brand data
                for (SessionManager.CPGReportData aBrandData : aReportData.getBrandsData()) {

                    if (aBrandData.getVarietals().size() > 0) {
                        Iterator<Map.Entry<Integer, Integer>> iter = aBrandData.getVarietals().entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<Integer, Integer> thePair = iter.next();
                            // Brands with varietals send one entry per varietal as
                            // brand,varietal,amount. For example, brand 4 with {10 -> 2, 11 -> 5}
                            // adds "&brands=4,10,2&brands=4,11,5". Brands without varietals send
                            // brand,amount.
                            url += "&brands=" + aBrandData.brand_id + "," + thePair.getKey() + "," + thePair.getValue();
                            iter.remove();
                        }
                    } else {
                        url += "&brands=" + aBrandData.brand_id + "," + aBrandData.amount;
                    }
                }
                StringBuilder additionalURL = new StringBuilder();
                //post selected elements
                if (aReportData.getSelectedElementItems() != null && aReportData.getSelectedElementItems().size() > 0) {
                    // Ids are joined with commas after a single key; for ids 1, 2 and 3 this gives
                    // "&elements_id=1,2,3". An empty or null list leaves the key out.
                    String prefix = "&elements_id=";
                    for (CPGAPI.ElementItem a_item : aReportData.getSelectedElementItems()) {
                        additionalURL.append(prefix).append(a_item.id);
                        prefix = ",";
                    }
                    url += additionalURL.toString();
                }

                HttpRequests.MultiPartPost(url, "multipart/form-data", activity, null, false, new CPGAPI$WebServices$9(aReportData, fragment, report, mainHandler));
            }
        }
    }

    public static void UploadOPPInformationPromotion(final Fragment fragment, final SessionManager.CPGReport report, final SessionManager.OPPCPGReportData oppCpgReportData, final Handler mainHandler) {
        FragmentActivity activity = fragment.getActivity();

        if (activity == null) return;

        // Captured before the request so the callback receives the id as it was when the upload
        // began.
        final String promotionReportID = oppCpgReportData.getPromotionReportID();
        String url = CPGAPI.currentAppHostName + "opp/upload_promotion_report_photo/?app_version=" + "7.0" + "&pin_number=" + SessionManager.User.WAREHOUSE_PIN + "&promotion_report=" + oppCpgReportData.getPromotionReportID() + "&user_email=" + report.getUserEmail() + "&uuid=" + oppCpgReportData.getUniqueFinalPhotoID();

        SessionManager.CPGReport.RenderedImageBytesBundle bundle = report.getFinalPhotoByteArray(activity, oppCpgReportData);
        StringBuilder locs = new StringBuilder(url);
        locs = CPGAPI.appendPhotosRect(locs, bundle.getPhotosRect());
        url = locs.toString();
        byte[] tdata = bundle.getImageBytes();
        ByteArrayEntity data = new ByteArrayEntity(tdata);

        HttpRequests.MultiPartPost(url, "multipart/form-data", activity, data, false, new CPGAPI$WebServices$10(promotionReportID, oppCpgReportData, fragment, report, mainHandler));
    }

    public static void UploadOPPWithAdditionalPhotosInformation(final Fragment fragment, final SessionManager.CPGReport report, final SessionManager.OPPCPGReportData oppCpgReportData, final Handler mainHandler) {

        // Requests are started one after another without waiting for replies. failedReport
        // therefore reflects only results already delivered when each iteration runs. The index i
        // is passed to the callback so it can mark that photo as done.
        for (int i = 0; i < oppCpgReportData.getPhotoFiles().size(); ++i) {
            if (failedReport) {
                return;
            }
            if (!oppCpgReportData.isUploadedAdditionalPhotosByIndex(i)) {
                final PhotoData photoData = oppCpgReportData.getPhotoFiles().get(i);

                FragmentActivity activity = fragment.getActivity();

                if (activity == null) return;

                final String promotionReportID = oppCpgReportData.getPromotionReportID();
                String url = CPGAPI.currentAppHostName + "opp/upload_promotion_report_additional_photo/?app_version=" + "7.0" + "&pin_number=" + SessionManager.User.WAREHOUSE_PIN + "&uuid=" + oppCpgReportData.getPhotoFiles().get(i).getUniqueID() + "&promotion_report=" + oppCpgReportData.getPromotionReportID();


                SessionManager.CPGReport.RenderedImageBytesBundle bundle = report.getOneAdditionalPhotoByteArray(activity, photoData, i,  oppCpgReportData.getPhotoFiles().size());
                StringBuilder locs = new StringBuilder(url);
                locs = CPGAPI.appendPhotosRect(locs, bundle.getPhotosRect());
                url = locs.toString();
                byte[] tdata = bundle.getImageBytes();
                ByteArrayEntity data = new ByteArrayEntity(tdata);

                HttpRequests.MultiPartPost(url, "multipart/form-data", activity, data, false, new CPGAPI$WebServices$11(promotionReportID, oppCpgReportData, i, mainHandler, fragment));
            }
        }
    }

    public static void UpdateAsHistoryReport(final Fragment fragment, final SessionManager.CPGReport report, Handler mainHandler) {
        FragmentActivity activity = fragment!=null ? fragment.getActivity() : null;
        if (report == null || activity == null) return;

        // Without a history list there is nothing to compare against, and the report is neither
        // saved nor posted.
        if (!(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS != null
                && SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports != null)) return;

        boolean isHistoriesContainReport = false;
        for (SessionManager.CPGReport historyReport : SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports) {
            // Reports are matched by id only.
            if (historyReport.id == report.id) {
                isHistoriesContainReport = true;
                break;
            }
        }
        // A report already in history only needs the history saved. A new one is handed to the
        // main thread.
        if (isHistoriesContainReport) {
            SessionManager.saveReportHistory((Context) activity);
        } else {
            mainHandler.post(new CPGAPI$WebServices$12(report, activity));
        }
    }
    static void saveGeneratedReportImage(byte[] byteArray, Activity activity)
    {
        try {
            File photoFullPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), activity.getResources().getString(R.string.storage_directory));
            photoFullPath.mkdirs();
            Random generator = new Random();
            // The name is the current time in milliseconds plus a random non-negative int, so two
            // reports saved in the same millisecond still get different names.
            String file = "Report-" + Long.toString((new Date()).getTime()) + "-" + generator.nextInt(Integer.MAX_VALUE) + ".jpg";
            File photoName = new File(photoFullPath, file);

            FileOutputStream fos = new FileOutputStream(photoName.getPath());
            fos.write(byteArray);
            fos.close();

            Uri uriSavedImage = Uri.fromFile(photoName);
            // The media scan broadcast makes the new file visible in the gallery.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriSavedImage));
        }
        catch (Exception e)
        {

        }
    }

    public static void SendReport(final Fragment fragment, String email, String reportID, String report_uuid, String[] recipients) {

        GenericAppModule appModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        String url = CPGAPI.currentAppHostName;

        // The checks are independent ifs. A module matching none of them sends the request to the
        // bare host with the query string.
        if (appModule instanceof MgrAppModule) {
            url += "mgr/send_report/";
        }
        if (appModule instanceof ThsAppModule) {
            url += "ths/send_report/";
        }
        if (appModule instanceof OppAppModule) {
            url += "opp/send_report/";
        }
        if (appModule instanceof DtaAppModule) {
            url += "dta/send_report/";
        }
        if (appModule instanceof NppAppModule) {
            url += "npp/send_report/";
        }
        if ((appModule instanceof StsAppModule)) {
            url += "sts/send_report/";
        }
        url += "?";
        url += "app_version=" + "7.0";
        url += "&report=" + reportID;
        url += "&report_uuid=" + report_uuid;
        url += "&user_email=" + email;
        // The email key repeats once per recipient. For example, two recipients give
        // "&email=a&email=b", and an empty array adds none.
        for (String recipient : recipients) {
            url += "&email=" + recipient;
        }

        RequestParams params = new RequestParams();
        final Handler mainHandler = new Handler();
        CPGAPI.HideProgressDialog();
        // fragment.getActivity() must be non-null here; the dialog needs a window.
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Sending emails, please wait...");
        CPGAPI.progressDialog.setCancelable(false);
        HttpRequests.post(url, params, new CPGAPI$WebServices$13(fragment, mainHandler));
    }

    public static void GetLocationsNearby(final CheckInFragment fragment, String latitude, String longitude, String distance) {

        final FragmentActivity activity = fragment.getActivity();

        GenericAppModule appModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        String url;
        String appModuleUrl = appModule.getModuleIdentifier() + "/";

        // Promos modules use another path and other names: warehouse_id instead of warehouse,
        // radius instead of distance, and no user email.
        if (appModule instanceof PromosAppModule) {
            url = CPGAPI.currentAppHostName + "accounts/" + appModuleUrl + "?latitude=" + latitude + "&longitude=" + longitude + "&warehouse_id=" + SessionManager.User.WAREHOUSE_ID + "&app_version=" + "7.0" + "&radius=" + distance;
        } else {
            url = CPGAPI.currentAppHostName + appModuleUrl + "get_locations/?user_email=" + SessionManager.User.EMAIL + "&latitude=" + latitude + "&longitude=" + longitude + "&warehouse=" + SessionManager.User.WAREHOUSE_ID + "&app_version=" + "7.0" + "&distance=" + distance;
        }

        // The URL is built first, but nothing is shown or sent once the fragment is detached.
        if (activity == null) return;

        CPGAPI.HideProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(activity, null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(true);
        CPGAPI.progressDialog.setOnCancelListener(new CPGAPI$WebServices$14(activity));
        // The start time goes to the callback so it can measure how long the lookup took. The
        // timeout is 6000 ms.
        long startTime = System.currentTimeMillis();
        HttpRequests.getWithTimeout(url, null, 6000, new CPGAPI$WebServices$15(appModule, startTime, fragment, activity));
    }

    public static void getRankingUsers(final UserRankingsFragment fragment, String brandType) {
        SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        RequestParams params = new RequestParams();
        params.add("app_version", "7.0");
        params.add("warehouse", SessionManager.User.WAREHOUSE_ID);
        params.add("sort", "displays_count");
        params.add("email", SessionManager.User.EMAIL);
        params.add("brand_type", brandType);
        String url = CPGAPI.currentAppHostName + "dta/get_ranking";
        // Parameters are built first; a null fragment makes the call do nothing.
        if (fragment == null) return;

        CPGAPI.HideProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(true);
        CPGAPI.progressDialog.setOnCancelListener(new CPGAPI$WebServices$16(fragment));
        // 300000 ms gives the ranking request up to five minutes.
        HttpRequests.getWithTimeout(url, params, 300000, new CPGAPI$WebServices$17(fragment));
    }

    public static void getRankingUserDetail(final UserDetailFragment fragment, String salesRepEmail, long fromDate, long toDate, String brandType) {
        RequestParams params = new RequestParams();
        params.add("email", SessionManager.User.EMAIL);
        params.add("app_version", "7.0");
        params.add("warehouse", SessionManager.User.WAREHOUSE_ID);
        params.add("sales_rep_email", salesRepEmail);
        params.add("brand_type", brandType);
        // a zero date leaves that bound out of the request
        if (fromDate != 0L) {
            params.add("from_date", String.valueOf(fromDate));
        }
        if (toDate != 0L) {
            params.add("to_date", String.valueOf(toDate));
        }
        String url = CPGAPI.currentAppHostName + "dta/get_ranking_details";
        if (fragment == null) return;

        CPGAPI.HideProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(true);
        CPGAPI.progressDialog.setOnCancelListener(new CPGAPI$WebServices$18(fragment));
        HttpRequests.get(url, params, new CPGAPI$WebServices$19(fragment));
    }

    public static void getSupplierRankingRank(final SupplierRankingCallback fragment) {
        String moduleName = SessionManager.User.ACTIVE_APP_MODULE_NAME;
        RequestParams params = new RequestParams();
        params.add("app_version", "7.0");
        params.add("email", SessionManager.User.EMAIL);
        params.add("warehouse", SessionManager.User.WAREHOUSE_ID);
        String url = CPGAPI.currentAppHostName + "npp/supplier_get_ranking/rank";
        if (fragment == null) return;

        CPGAPI.HideProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(true);
        CPGAPI.progressDialog.setOnCancelListener(new CPGAPI$WebServices$20(fragment));
        HttpRequests.getWithTimeout(url, params, 300000, new CPGAPI$WebServices$21(fragment));
    }

    public static void getSupplierRankingProgress(final SupplierRankingCallback fragment) {
        String moduleName = SessionManager.User.ACTIVE_APP_MODULE_NAME;
        RequestParams params = new RequestParams();
        params.add("app_version", "7.0");
        params.add("email", SessionManager.User.EMAIL);
        params.add("warehouse", SessionManager.User.WAREHOUSE_ID);
        String url = CPGAPI.currentAppHostName + "npp/supplier_get_ranking/progress";
        if (fragment == null) return;

        CPGAPI.HideProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(true);
        CPGAPI.progressDialog.setOnCancelListener(new CPGAPI$WebServices$22(fragment));
        HttpRequests.getWithTimeout(url, params, 300000, new CPGAPI$WebServices$23(fragment));
    }

    public static void getSupplierRankingGoal(final SupplierRankingCallback fragment) {
        String moduleName = SessionManager.User.ACTIVE_APP_MODULE_NAME;
        RequestParams params = new RequestParams();
        params.add("app_version", "7.0");
        params.add("email", SessionManager.User.EMAIL);
        params.add("warehouse", SessionManager.User.WAREHOUSE_ID);
        String url = CPGAPI.currentAppHostName + "npp/supplier_get_ranking/goal";
        if (fragment == null) return;

        CPGAPI.HideProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(true);
        CPGAPI.progressDialog.setOnCancelListener(new CPGAPI$WebServices$24(fragment));
        HttpRequests.getWithTimeout(url, params, 300000, new CPGAPI$WebServices$25(fragment));
    }

    public static void getNotifications(final NotificationsFragment2 fragment) {
        RequestParams params = new RequestParams();
        // Warehouse and PIN are sent only when non-empty, so a user without a warehouse can still
        // fetch notifications.
        if ((SessionManager.User.WAREHOUSE_ID != null) && (SessionManager.User.WAREHOUSE_ID.length() > 0)) {
            params.add("warehouse", SessionManager.User.WAREHOUSE_ID);
        }
        params.add("email", SessionManager.User.EMAIL);
        params.add("app_version", "7.0");
        if ((SessionManager.User.WAREHOUSE_PIN != null) && (SessionManager.User.WAREHOUSE_PIN.length() > 0)) {
            params.add("pin_number", SessionManager.User.WAREHOUSE_PIN);
        }
        String url = CPGAPI.currentAppHostName + "notifications/dsof";
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(false);
        // Notifications wait up to 60000 ms, and the dialog cannot be cancelled meanwhile.
        HttpRequests.getWithTimeout(url, params, 60000, new CPGAPI$WebServices$26(fragment));
    }

}
