/*
 * Holds the app's server access: host URLs, one shared progress dialog with show and dismiss
 * helpers, small device, version and display utilities, the Gson data classes that responses are
 * read into, and WebServices, whose static methods build query strings or multipart bodies and
 * send them through HttpRequests. A report upload starts at UploadReport. For an OPS report it
 * first uploads, recursively, the first nested THS sub-report that is still pending. It then
 * either hands the detailed upload to a background thread or finishes through ReportUploadTask.
 * Each part upload (OPS answer photos, THS bars and bar photos, OPP promotions and their photos)
 * sets that part's upload flags in its response handler, and posts failures to a main-thread
 * Handler that dismisses the shared dialog and shows an alert. The static progressDialog and
 * failedReport are shared by every call.
 */
package com.mibedor.cpgcamera.API;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowInsets;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mibedor.cpgcamera.API.beans.OPSBeans;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.API.volley.VolleyClient;
import com.mibedor.cpgcamera.API.volley.cookies.CookiesSessionManager;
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
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.loopj.android.http.AsyncHttpResponseHandler;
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

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;

import unnamed.ActivityLauncher;
import unnamed.BaseActivity;
import unnamed.CheckInFragment;
import unnamed.LocalDataStore;
import unnamed.NotificationAccountsFragment;
import unnamed.UserRankingsFragment;
import unnamed.UserDetailFragment;
import unnamed.SupplierRankingCallback;

/**
 * The app's server API: the hosts it talks to, the progress dialog and alert helpers its requests
 * share, the data and response classes the JSON is read into, and the loopj calls (WebServices).
 * Every URL here ends with '/': paths are appended without a leading one.
 */
public class CPGAPI {

    /**
     * The market host, set again by ApiUrls.updateApiUrls once the domain's market is known.
     */
    public static String baseUrl = ApiUrls.getBaseUrl() + "/";
    /**
     * Taken exactly as ApiUrls returns it; unlike baseUrl, no '/' is appended here.
     */
    public static String managementUrl = ApiUrls.getManagementUrl();
    /**
     * These hosts are fixed once, when the class loads, through ApiUrls.server. Every URL built in
     * WebServices starts from currentAppHostName and appends paths such as "verify" or
     * "ths/send_report/" with no leading slash.
     */
    public static final String BASE_URL = ApiUrls.server("https://api.market-one.example/");
    public static final String API_BASE_URL = ApiUrls.server("https://api.market-one.example/");
    public static final String SERVER_URL = ApiUrls.server("https://api.market-one.example/");
    public static final String secondaryBaseUrl = ApiUrls.server("https://api.market-one.example/");
    public static final String currentAppHostName = ApiUrls.server("https://api.market-one.example/");

    /**
     * The one progress dialog on screen; show and dismiss it through the helpers below.
     */
    public static ProgressDialog progressDialog;

    /**
     * Any dialog still held is dismissed first, so the static field never loses track of a visible
     * one. The new dialog is indeterminate and has no title. When cancelable is set and the user
     * backs out, it calls cancelListener, which may be null.
     */
    public static void showProgressDialog(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(context, null, message, true, cancelable, cancelListener);
    }

    /**
     * Can be called when nothing is showing. The field is cleared either way, so a later isShowing
     * check never reaches a stale dialog.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Builds a dialog with a message only; callers add their own buttons before create().
     */
    public static AlertDialog.Builder createAlertDialogBuilder(String message, Context context) {
        return new AlertDialog.Builder(context).setMessage(message);
    }

    /**
     * The message with an OK button.
     */
    public static void showMessageDialog(String message, Context context) {
        createAlertDialogBuilder(message, context).setPositiveButton("OK", null).create().show();
    }

    /**
     * Sets up the request client once the domain's hosts are known.
     */
    public static void initialize() {
        HttpRequests.initClient();
    }

    /**
     * The activity is going: its dialog goes with it.
     */
    public static void release() {
        dismissProgressDialog();
    }

    /**
     * Cancels the pending requests and drops the cookies, so the next request starts a new session.
     */
    public static void reset(Context context) {
        // Only the cookie store is cleared, through CookiesSessionManager. The progress dialog and
        // the static fields are left as they are.
        CookiesSessionManager.ClearSession(context);
    }

    /**
     * The version name, with the version code after it when withBuild is set, e.g. "7.0 (148)".
     */
    public static String getAppVersion(Context context, boolean withBuild) {
        try {
            // Flags 0 asks for no extra package data. If the lookup fails, the catch returns an
            // empty string instead of throwing. With withBuild false the result is versionName
            // alone, e.g. "7.0".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return withBuild ? info.versionName + " (" + info.versionCode + ")" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceName() {
        // Manufacturer and model joined by one space; e.g. manufacturer "Acme" and model "X1" give
        // "Acme X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * What identifies this install and user to support: version, device, system, e-mail and branch,
     * one per line.
     */
    public static String getIdentifiersText(Context context, boolean withBuild) {
        // A null branch name becomes empty text, so the last line reads "Branch: " rather than
        // "Branch: null".
        return "Version: " + getAppVersion(context, withBuild) + "\n"
                + "Device: " + getDeviceName() + "\n"
                + "OS: Android " + Build.VERSION.RELEASE + "\n"
                + "E-mail: " + SessionManager.User.EMAIL + "\n"
                + "Branch: " + (SessionManager.User.WAREHOUSE_NAME != null ? SessionManager.User.WAREHOUSE_NAME : "");
    }

    /**
     * The crop of the photos within an uploaded image, as the query parameters the server reads
     * (the same names the promos upload sends). A null rect adds nothing.
     */
    public static StringBuilder appendPhotosRect(StringBuilder url, Rect rect) {
        if (rect != null) {
            // e.g. a rect from (10,20) to (110,70) appends left_top_x=10, left_top_y=20, width=100
            // and height=50. The same builder is returned, so callers can chain or reassign it.
            url.append("&trim_parameter.left_top_x=").append(rect.left)
                    .append("&trim_parameter.left_top_y=").append(rect.top)
                    .append("&trim_parameter.width=").append(rect.width())
                    .append("&trim_parameter.height=").append(rect.height());
        }
        return url;
    }

    /**
     * Form-parameter version of appendPhotosRect, using the same four names. Unlike that method it
     * reads rect's fields directly, so rect must not be null.
     */
    public static void createAreaParam(RequestParams params, Rect rect) {
        params.add("trim_parameter.left_top_x", String.valueOf(rect.left));
        params.add("trim_parameter.left_top_y", String.valueOf(rect.top));
        params.add("trim_parameter.width", String.valueOf(rect.width()));
        params.add("trim_parameter.height", String.valueOf(rect.height()));
    }

    /**
     * A report photo of the app, in its private Reports directory, where the reports read it.
     */
    public static Uri getPhotoLocation(Context context, String fileName) {
        return Uri.fromFile(new File(context.getDir("Reports", Context.MODE_PRIVATE), fileName));
    }

    /**
     * Saves the brands of the login response on the device.
     */
    public static void storeBrands(Brand[] brands, Activity activity) {
        LocalDataStore.getInstance(activity).saveBrands(brands, false);
    }

    public static float dpToPx(Context context, float dp) {
        // Scales by the display density; e.g. 16 dp on a 2.0-density screen gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPxInt(int dp, Context context) {
        // The cast truncates, so 10 dp at density 1.5 (15.0) gives 15, and 3 dp at density 1.33
        // (3.99) gives 3.
        return (int) dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels for the current orientation; system insets are not subtracted here (see
        // getHorizontalInsets).
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The window's left and right system insets (cut-outs, side bars), 0 when unknown.
     */
    public static int getHorizontalInsets(Context context) {
        // Only an Activity has a window to read. Any other context, and a decor view not yet
        // attached (null insets), gives 0.
        if (context instanceof Activity) {
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                // e.g. a 40 px cut-out on the left and nothing on the right gives 40.
                return insets.getSystemWindowInsetLeft() + insets.getSystemWindowInsetRight();
            }
        }
        return 0;
    }

    /**
     * A brand; promos screens pass it on in their arguments.
     */
    public static class Brand implements Parcelable {
        public int id;
        public String logo;
        public String name;
        public int supported_types;
        public boolean native_brand;

        public Brand() {
        }

        public Brand(int id, String logo, String name, int supported_types) {
            this.id = id;
            this.logo = logo;
            this.name = name;
            this.supported_types = supported_types;
        }

        /**
         * Reads fields in the same order writeToParcel writes them: id, logo, name,
         * supported_types, then native_brand as an int. Changing the order on either side would
         * put values into the wrong fields.
         */
        protected Brand(Parcel in) {
            this(in.readInt(), in.readString(), in.readString(), in.readInt());
            native_brand = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(logo);
            dest.writeString(name);
            dest.writeInt(supported_types);
            // The flag is stored as 1 or 0; the Parcel constructor reads any non-zero value back
            // as true.
            dest.writeInt(native_brand ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this creator to rebuild a Brand from a Bundle. newArray supports
         * unparceling arrays of brands.
         */
        public static final Creator<Brand> CREATOR = new Creator<Brand>() {
            @Override
            public Brand createFromParcel(Parcel in) {
                return new Brand(in);
            }

            @Override
            public Brand[] newArray(int size) {
                return new Brand[size];
            }
        };
    }

    /**
     * Plain holder that Gson fills from JSON keys matching the field names; the id is read as a
     * string.
     */
    public static class IdName {
        public String id;
        public String name;
    }

    public static class IdValue {
        public String id;
        public String name;
        public String value;
    }

    /**
     * Gson sets the private fields directly, so the getters are the only way to read them and
     * nothing can change them afterwards.
     */
    public static class Thematic {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A brand category of a module: the ids of its brands, and whether the user fills it.
     */
    public static class Category {
        private String id;
        private String name;
        private String[] brands;
        public String brand_type;
        /**
         * Maps the JSON key "user_defined" onto the camel-case field; the other fields use their
         * Java names as keys.
         */
        @SerializedName("user_defined")
        private boolean userDefined;

        public String getName() {
            return name;
        }

        public String[] getBrands() {
            return brands;
        }

        public void setBrands(String[] brands) {
            this.brands = brands;
        }

        public boolean isUserDefined() {
            return userDefined;
        }
    }

    /**
     * A category row of the brand screens, with the count of brands chosen in it.
     */
    public static class CategoryOfListAdapter {
        public Category category;
        /**
         * Starts at 0 and is not derived from category.getBrands() here; whoever shows the row
         * must keep it in step.
         */
        public int selectedBrands;

        public CategoryOfListAdapter(Category category) {
            this.category = category;
        }
    }

    public static class Action {
        public String id;
        public String name;
        public int order;
    }

    /**
     * Whether an STS session asks for a photo on check-in and on check-out.
     */
    public static class Settings {
        public boolean enter_point;
        public boolean exit_point;
    }

    public static class CPGCommentData {
        public String id;
        public String name;
        public boolean is_positive;
        public String brand_type;

        public boolean isIs_positive() {
            return is_positive;
        }

        public String getBrand_type() {
            return brand_type;
        }
    }

    /**
     * The ids of selected items are joined into the elements_id parameter of the OPP promotion
     * upload.
     */
    public static class ElementItem {
        public String id;
        public String name;
        public String brand_type;
        public int order;
    }

    public static class VarietalItem {
        public String id;
        public String name;
        public String brand_type;
        public int order;
    }

    /**
     * brand_type is read as an int here, while Category, CPGCommentData and the item classes read
     * it as a String.
     */
    public static class IdNamePromotionType {
        public int id;
        public String name;
        public int brand_type;
        public boolean is_support_brands;
    }

    public static class UploadReportResponse {
        public int report;
        public int score;
        public String[] errors;
    }

    public static class UploadBarResponse {
        public String bar_report;
        public String[] errors;
    }

    /**
     * PromotionUploadHandler treats a null or empty errors array as success. It then takes
     * promotion_report as the id that the photo upload sends.
     */
    public static class UploadPromotionResponse {
        public String promotion_report;
        public String[] errors;
    }

    public static class LocationNearbyResponse {
        /**
         * Initialized to an empty list, so a response without a "results" key still gives a list
         * to iterate.
         */
        public ArrayList<Location> results = new ArrayList<>();
    }

    public static class DSOF {
        public String[] errors;
        public Account[] accounts;
        public Feature[] features;

        public static class Account {
            public String dba;
            public String address;
            public int[] features_list;
            public int order;
        }

        public static class Feature {
            public int id;
            public String name;
            public String chain;
            public String sku;
            public String[] brands_list;
            /**
             * "dd.MM.yyyy".
             */
            @SerializedName("start_date")
            public String startDate;
            @SerializedName("end_date")
            public String endDate;
        }
    }

    public static class Ranking {
        public String[] errors;
        public UserRanking[] users;
        public String[] warehouses;
        public String domain;
    }

    public static class UserRanking {
        public String name;
        public String email;
        public int cases_count;
        public int displays_count;
        public int brands_count;
    }

    public static class UserDetailRanking {
        public String[] errors;
        public ReportRanking[] reports;
    }

    public static class ReportRanking {
        public long date;
        public String in_store_location;
        public int cases_count;
        public int brands_count;
    }

    public static class Rank {
        public int order;
        public String user_name;
        public String user_last_name;
        public String user_email;
        public int number_report_by_brand;
    }

    public static class SupplierRankingRank {
        public Rank[] rank;
    }

    public static class SupplierRankingProgress {
        /**
         * Declared as Object, so Gson builds maps, lists, strings, doubles or booleans to match
         * whatever the JSON holds; readers must cast.
         */
        public Object progress;
    }

    public static class SupplierRankingGoal {
        /**
         * Each element is likewise a generic Gson value (map, list, string, double or boolean)
         * rather than a typed class.
         */
        public Object[] goal;
    }

/**
 * The constructor does not set category, so it stays 0 until assigned.
 */
public static class WrapperOfBrand {
    public Brand brand;
    public int category;
    public int sumClick;

    public WrapperOfBrand(Brand brand, int totalClick) {
        this.brand = brand;
        this.sumClick = totalClick;
    }
}

/**
 * Pairs a varietal with a click total, the same way WrapperOfBrand does for brands.
 */
public static class WrapperOfVarietals {
    public int sumClick;
    public VarietalItem varietal;

    public WrapperOfVarietals(VarietalItem varietal, int totalClick) {
        this.varietal = varietal;
        this.sumClick = totalClick;
    }
}

/**
 * Static request methods. Each builds its URL from currentAppHostName, drives
 * CPGAPI.progressDialog, and hands the response to a handler class that updates report state or
 * the calling screen. Most requests send a fixed app_version of "7.0".
 */
public static class WebServices {

    private static final String ENCODING = "UTF-8";
    /**
     * Reset to false at the start of each UploadReport. UploadOPPWithAdditionalPhotosInformation
     * checks it before each photo and stops once it is true.
     */
    static boolean failedReport = false;


    /**
     * Timeouts are recognised on the error itself or one cause deep; unknown hosts only on the
     * error itself. Otherwise the error's localized message is used, and "unknown error." is kept
     * when that message is null or empty. e.g. an IOException wrapping a ConnectTimeoutException
     * gives the timeout text. error must not be null.
     */
    public static String ReadableMessageForThrowable(Throwable error) {
        String errorMessage = "unknown error.";
        if (error instanceof ConnectTimeoutException || (error.getCause() != null && error.getCause() instanceof ConnectTimeoutException) ) {
            errorMessage = "timeout occurred, please try again.";
        } else if (error instanceof UnknownHostException) {
            errorMessage = "internet connection appears to be offline.";
        } else if (error.getLocalizedMessage() != null && error.getLocalizedMessage().length() > 0) {
            errorMessage = error.getLocalizedMessage();
        }
        return errorMessage;
    }

    public static String GetUDID(Context context)
    {
        // Settings.Secure.ANDROID_ID, which ValidateWarehousePIN sends as the "device" parameter.
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Shows "Loading" text when a warehouse is given and "Authorizing" text otherwise, then sends
     * a GET to verify with the user's e-mail, the device id, the app version, and the optional
     * warehouse, PIN and only_hash. CPGAPI$WebServices$1 receives the answer together with the
     * same warehouse, name and PIN.
     */
    public static void ValidateWarehousePIN(final Activity activity, String warehouse, String warehouseName, String pinNumber, int onlyHash) {
        CPGAPI.dismissProgressDialog();
        if (warehouse != null && warehouse.length() > 0) {
            CPGAPI.showProgressDialog(activity, "Loading, please wait...", false, null);
        } else {
            CPGAPI.showProgressDialog(activity, "Authorizing, please wait...", false, null);
        }
        String url = CPGAPI.currentAppHostName + "verify";
        RequestParams params = new RequestParams();
        params.add("email", SessionManager.User.EMAIL);
        params.add("device", GetUDID(activity));
        params.add("app_version", "7.0");
        // An empty warehouse string gets the "Authorizing" text but is still sent as an empty
        // parameter; only null leaves it out.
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
        CPGAPI.dismissProgressDialog();
        CPGAPI.showProgressDialog(activity, "Refreshing, please wait...", false, null);
        // The "Refreshing" dialog stays up while ActivityLauncher loads metadata;
        // ErrorResponseListener is given the activity for the error case.
        ActivityLauncher.loadMetadata(activity, 1, true, new ErrorResponseListener(activity));
    }
    static void processError(final Activity activity, Exception e)
    {
        CPGAPI.dismissProgressDialog();
        // Uses VolleyClient's message helper, not ReadableMessageForThrowable above; the dialog is
        // dismissed before the toast appears.
        Toast.makeText(activity, VolleyClient.ReadableMessageForThrowable(e), Toast.LENGTH_LONG).show();
    }

    public static void UploadReport(final Activity activity, final Fragment fragment, final SessionManager.CPGReport report) {
        // Public entry point: starts a top-level upload, not a nested THS sub-report.
        UploadReport(activity, fragment, report, false);
    }
    /**
     * Works in this order: return if already uploaded; for OPS, upload the first pending nested
     * THS report and return; then either start a background thread for the detailed upload or run
     * ReportUploadTask. Only one of these paths runs per call.
     */
    private static void UploadReport(final Activity activity, final Fragment fragment, final SessionManager.CPGReport report, boolean useThsUpdate) {
        GenericAppModule appModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        // A no-argument Handler binds to the calling thread's Looper. The error runnables posted
        // to it dismiss dialogs and show alerts, which needs the main thread, so callers run this
        // on the main thread.
        final Handler mainHandler = new Handler();

        // Cleared for each upload, so an earlier failure does not stop this upload's
        // additional-photo loop.
        failedReport = false;
        boolean opsThsUpdate;
        // e.g. the OPS module with useThsUpdate true (a nested call) gives true; a top-level OPS
        // call, or the THS module with useThsUpdate true, gives false.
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

        // The assignment inside the condition keeps the root flow for the filter below. A report
        // without a root flow leaves filterNestedReport null and skips the nested step.
        if ((appModule instanceof OpsAppModule) && (null != (rootOPSScreenFlow = report.getRootOPSScreenFlow()))) {
            filterNestedReport = new ArrayList<>();
            // filterNestedReport starts empty and is read only after this call has filled it from
            // the report's nested THS reports.
            rootOPSScreenFlow.filteredNestedTHSReportsToUpload(report.getNestedTHSReports(), (ArrayList)filterNestedReport);
        }
        if ((appModule instanceof OpsAppModule) && (null != filterNestedReport)) {
            /**
             * check uploading state of sub-reports
             */
            if (filterNestedReport.size() > 0) {
                // Only the first nested report that is still pending is uploaded, recursively with
                // useThsUpdate true. This call then returns, so the parent report is not uploaded
                // on this pass.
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

        // Reports marked upload_later skip the detailed upload and go straight to
        // ReportUploadTask. Of the modules, only THS, OPP, OPS, and a nested THS report under OPS,
        // enter this branch.
        if ((!report.upload_later) && (appModule instanceof ThsAppModule || opsThsUpdate || appModule instanceof OppAppModule || appModule instanceof OpsAppModule)) {
            // e.g. a THS report with taps_amount 0: a top-level call records it in history through
            // UpdateAsHistoryReport, while a nested call only saves history. Both then fall
            // through to ReportUploadTask. An OPP or top-level OPS report with zero taps still
            // takes the upload branch.
            if (report.taps_amount == 0 && (appModule instanceof ThsAppModule || opsThsUpdate)) {
                /**
                 * no taps in report: the detailed data (bars, promotions ...) is not uploaded
                 */
                if (!useThsUpdate) {
                    UpdateAsHistoryReport(fragment, report, mainHandler);
                } else {
                    SessionManager.saveReportHistory(activity);
                }
            } else {
                CPGAPI.dismissProgressDialog();
                // Shown directly rather than through showProgressDialog, with no cancel listener,
                // and made non-cancelable so the user can't close it mid-upload. The error
                // runnables dismiss it when a step fails.
                CPGAPI.progressDialog = ProgressDialog.show(activity, null, "Uploading report, please wait...");
                CPGAPI.progressDialog.setCancelable(false);
                // CPGAPI$WebServices$3 receives everything it needs to upload the detailed data
                // off the main thread and post back through mainHandler. Returning here keeps
                // ReportUploadTask from running as well.
                Thread uploadThread = new Thread(new CPGAPI$WebServices$3(appModule, opsThsUpdate, fragment, report, mainHandler, useThsUpdate, activity));
                uploadThread.start();
                return;
            }
        }

        // Runs for upload_later reports, for other modules, and for the zero-tap THS case. It
        // receives the filtered nested list, which is null unless an OPS root flow exists.
        Thread finishThread = new Thread(new ReportUploadTask(appModule, report, activity, mainHandler, opsThsUpdate, filterNestedReport, useThsUpdate, fragment));
        finishThread.start();
    }
    /**
     * Logs the failure and records it with Crashlytics before anything else, even when there is no
     * screen to show it on; a null error is logged but not recorded as an exception.
     */
    static void ProcessUploadReportError(Throwable error, final Fragment fragment)
    {
        Log.e("CPG", "Failed to upload report", error);
        FirebaseCrashlytics.getInstance().log("Failed to upload report");
        if (error != null) {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
        if (null == fragment) return;
        // A current report still held by SessionManager means the alert says the report was saved
        // for later.
        final boolean	is_saved_report = SessionManager.getCurrentReport() != null ? true : false;
        FragmentActivity activity = null;
        if (fragment.getActivity() != null) {
            activity = fragment.getActivity();
        } else {
            // A fragment already detached from its activity shows the alert on whatever activity
            // BaseActivity reports as current.
            activity = BaseActivity.getCurrent();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (is_saved_report == true) {
            builder.setMessage("The report is not sent due to connection issues. It is saved locally for later upload.");
        } else {
            builder.setMessage("The report is not sent due to connection issues.");
        }
        // Only a ConnectTimeoutException on the error itself counts here, not one wrapped as a
        // cause. The second setMessage replaces the general text.
        if ((error instanceof ConnectTimeoutException)) {
            if (is_saved_report == true) {
                builder.setMessage("Timeout occurred while uploading the report, saving for later upload.");
            } else {
                builder.setMessage("Timeout occurred while uploading the report.");
            }
        }
        // The dialog is not cancelable, so OK is the only way out and UploadCancelListener always
        // runs for the fragment.
        builder.setPositiveButton("OK", new UploadCancelListener(fragment));
        builder.setCancelable(false);
        AlertDialog d = builder.create();
        d.show();
    }

    /**
     * Collects every data item with a photo from the root OPS flow, each with its screen id, and
     * starts one upload for each item not yet marked uploaded. The posts run in parallel, and each
     * handler sets its own item's flag. The report must have a root flow, since it is used without
     * a null check.
     */
    public static void UploadOPSPhotosOfReport(final Fragment fragment, final SessionManager.CPGReport report, Handler mainHandler) {
        ArrayList<OPSBeans.OPSScreenFlow.OPSDataItemWithScreenID> listOfDataItemWithScreenID = new ArrayList<>();
        OPSBeans.OPSScreenFlow rootOPSScreenFlow = report.getRootOPSScreenFlow();
        rootOPSScreenFlow.fillWithDataItemsWithPhotos(listOfDataItemWithScreenID);
        for (OPSBeans.OPSScreenFlow.OPSDataItemWithScreenID aDataItemWithScreenID : listOfDataItemWithScreenID) {
            if (!aDataItemWithScreenID.getItem().isPhotoUploaded()) {
                UploadOPSAnswerInformation(fragment, report, aDataItemWithScreenID.getScreenID(), aDataItemWithScreenID.getItem(), mainHandler);
            }
        }
    }


    public static void UploadTHSBarsOfReport(final Fragment fragment, final SessionManager.CPGReport report, Handler mainHandler) {
        // Zero taps means no bar data to send; a detached fragment also sends nothing.
        if (report.taps_amount == 0) return;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) return;

        // Combines the saved bars with the bar still being added, if there is one.
        ArrayList<SessionManager.THSCPGReportData> allTHSReportData = new ArrayList<>();
        allTHSReportData.addAll(report.getThsData());
        if (report.getAddingTHSData() != null) {
            allTHSReportData.add(report.getAddingTHSData());
        }

        for (SessionManager.THSCPGReportData aReportData : allTHSReportData) {
            if (aReportData.isUpload_later() || aReportData.isUpload_image_later()) {
                // e.g. flags (later=false, image-later=true) send only the photo of a bar that
                // already exists; (later=true, either) post the bar record with no body; (false,
                // false) are skipped by the outer test.
                if (!aReportData.isUpload_later() && aReportData.isUpload_image_later()) {
                    UploadTHSBarInformation(fragment, report, aReportData, mainHandler);
                } else {
                    String url = CPGAPI.currentAppHostName;
                    // A positive parent control category puts the request under the ops/ prefix,
                    // e.g. host + "ops/ths/upload_bar_report/..."; 0 or a negative value keeps the
                    // plain ths/ path.
                    if (0l < report.getParentControlCategory()) {
                        url += "ops/";
                    }
                    url += "ths/upload_bar_report/?app_version=" + "7.0" + "&pin_number=" + SessionManager.User.WAREHOUSE_PIN + "&report=" + report.id + "&uuid=" + aReportData.getUniqueID() + "&user_email=" + Uri.encode(report.getUserEmail()) + "&bar_id=" + aReportData.getBarId();
                    for (SessionManager.CPGReportData aBrandData : aReportData.getBrandsData()) {
                        // Adds one repeated brands parameter per brand, e.g. brand 12 with amount
                        // 3 and brand 40 with amount 1 give "&brands=12,3&brands=40,1".
                        url += "&brands=" + aBrandData.brand_id + ","+ aBrandData.amount;
                    }

                    HttpRequests.postReport(url, "multipart/form-data", activity, null, false, new ThsBarUploadHandler(aReportData, fragment, report, mainHandler));
                }
            }
        }
    }

    // builds a multipart/form-data body from the fields and an optional Bitmap or byte[] attachment
    private static byte[] generatePostBody(Map<String,String> paramsMap, Object attachment, String attachmentName, String boundary) throws IOException
    {
        ByteArrayOutputStream sumOStream = new ByteArrayOutputStream();

        // The first part starts with "--boundary" and CRLF. Every later part, and the end, use
        // endingBoundary, whose leading CRLF ends the previous part's content.
        String contentBoundary = "--" + boundary  + "\r\n";

        String endingBoundary = "\r\n--" + boundary  + "\r\n";

        sumOStream.write(contentBoundary.getBytes(ENCODING));

        // Parts come out in the map's iteration order, which for a HashMap is not insertion order.
        for (Map.Entry<String, String> entry : paramsMap.entrySet())
        {
            String key = entry.getKey();
            String value = entry.getValue();
            // Each field is a header line, a blank line, then the raw UTF-8 value with no
            // Content-Type. Values must not be null, or getBytes throws.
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
                // JPEG at quality 50, written straight into the body stream, so no separate image
                // byte array is made.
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
        byte[] body = sumOStream.toByteArray();
        // the last delimiter becomes the closing one: "\r\n--" + boundary + "--\r\n"
        ByteArrayOutputStream closedStream = new ByteArrayOutputStream();
        // Drops the last two bytes, which are the CRLF after the final boundary. e.g. boundary "B"
        // with one field ends "...value\r\n--B--\r\n". With no fields and no attachment, "--B\r\n"
        // becomes "--B--\r\n".
        closedStream.write(body, 0, body.length - 2);
        closedStream.write("--\r\n".getBytes(ENCODING));
        return closedStream.toByteArray();
    }

    /**
     * One multipart POST to ops/upload_photo with the report, screen and question ids, and the
     * item's photo as the "photo" part. If building the body fails, the dialog is dismissed and
     * the upload alert is shown instead of sending.
     */
    public static void UploadOPSAnswerInformation(final Fragment fragment, final SessionManager.CPGReport report, long aScreenID, final OPSBeans.OPSDataItem anItem, final Handler mainHandler) {
        FragmentActivity activity = fragment.getActivity();

        if (activity == null) return;
        String url = CPGAPI.currentAppHostName + "ops/upload_photo";

        // The image is loaded with 1000 and the item's stored rotation. If no bitmap comes back,
        // generatePostBody adds no photo part and only the three ids are sent.
        Bitmap thePhoto = report.getImageWithName(fragment.getActivity(), anItem.getPhotoPath(), 1000, anItem.getPhoto_rotation(), false);
        ByteArrayEntity contentEntity = null;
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
            CPGAPI.dismissProgressDialog();
            ProcessUploadReportError(e, fragment);
            return;
        }
        // The boundary in Content-Type must be the same string generatePostBody used, or the parts
        // cannot be split.
        HttpRequests.postReport(url, "multipart/form-data; boundary=" + BOUNDARIES, activity, contentEntity, false, new ImageUploadHandler(anItem, mainHandler, fragment));
    }
    /**
     * Sends the rendered final photo of a bar the server already knows, identified by its bar
     * report id in the query, as the request body with the crop rect appended.
     * LaterImageUploadHandler clears the bar's image-later flag on success and sets it again on
     * failure.
     */
    public static void UploadTHSBarInformation(final Fragment fragment, final SessionManager.CPGReport report, final SessionManager.THSCPGReportData thsCpgReportData, final Handler mainHandler) {
        FragmentActivity activity = fragment.getActivity();

        if (activity == null) return;

        final String barReportID = thsCpgReportData.getBarReportID();
        String url = CPGAPI.currentAppHostName;
        // The same ops/ prefix rule as the bar record upload.
        if (0l < report.getParentControlCategory()) {
            url += "ops/";
        }
        url += "ths/upload_bar_report_photo/?app_version=" + "7.0" + "&pin_number=" + SessionManager.User.WAREHOUSE_PIN + "&bar_report=" + thsCpgReportData.getBarReportID() + "&user_email=" + Uri.encode(report.getUserEmail()) + "&uuid=" + thsCpgReportData.getUniqueFinalPhotoID();

        SessionManager.CPGReport.RenderedImageBytesBundle bundle = report.getFinalPhotoByteArray(activity, thsCpgReportData);
        StringBuilder locs = new StringBuilder(url);
        locs = CPGAPI.appendPhotosRect(locs, bundle.getPhotosRect());
        url = locs.toString();
        byte[] tdata = bundle.getImageBytes();
        ByteArrayEntity data = new ByteArrayEntity(tdata);

        HttpRequests.postReport(url, "multipart/form-data", activity, data, false, new LaterImageUploadHandler(barReportID, thsCpgReportData, mainHandler, fragment));

    }

    /**
     * Walks the saved promotions plus the one being added, and picks one request for each
     * promotion that still has something to send. Promotions with no pending flags and all
     * additional photos uploaded are skipped.
     */
    public static void UploadOPPEachPromotionTypeOfReport(final Fragment fragment, final SessionManager.CPGReport report, Handler mainHandler) {
        FragmentActivity activity = fragment.getActivity();

        if (activity == null) return;

        ArrayList<SessionManager.OPPCPGReportData> allOPPReportData = new ArrayList<>();
        allOPPReportData.addAll(report.getOppData());
        if (report.getAddingOPPData() != null) {
            allOPPReportData.add(report.getAddingOPPData());
        }

        for (SessionManager.OPPCPGReportData aReportData : allOPPReportData) {
            if (!aReportData.isUpload_later() && !aReportData.isUpload_image_later() && (aReportData.isUploadedAllAdditionalPhotos())) continue;//has been uploaded;
            // e.g. (later=false, image-later=true) sends the main photo; (false, false) with extra
            // photos missing sends those photos; (later=true) creates the promotion record first.
            if (!aReportData.isUpload_later() && aReportData.isUpload_image_later()) {
                UploadOPPInformationPromotion(fragment, report, aReportData, mainHandler);
            } else if (!aReportData.isUpload_later() && !aReportData.isUploadedAllAdditionalPhotos()) {
                UploadOPPWithAdditionalPhotosInformation(fragment, report, aReportData, mainHandler);
            } else {
                String url = CPGAPI.currentAppHostName + "opp/upload_promotion_report/?app_version=" + "7.0" + "&pin_number=" + SessionManager.User.WAREHOUSE_PIN + "&report=" + report.id + "&uuid=" + aReportData.getUniqueID() + "&promotion_id=" + aReportData.getPromotionId() + "&user_email=" + Uri.encode(report.getUserEmail());
                //post brand data
                for (SessionManager.CPGReportData aBrandData : aReportData.getBrandsData()) {

                    // A brand with varietals sends one brand,varietal,amount triple per varietal,
                    // e.g. brand 7 with {3→2, 5→1} gives "&brands=7,3,2&brands=7,5,1" in the map's
                    // order. A brand without varietals sends brand,amount.
                    if (aBrandData.getVarietals().size() > 0) {
                        Iterator<Map.Entry<Integer, Integer>> iter = aBrandData.getVarietals().entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<Integer, Integer> thePair = iter.next();
                            url += "&brands=" + aBrandData.brand_id + "," + thePair.getKey() + "," + thePair.getValue();
                        }
                    } else {
                        url += "&brands=" + aBrandData.brand_id + "," + aBrandData.amount;
                    }
                }
                StringBuilder additionalURL = new StringBuilder();
                //post selected elements
                if (aReportData.getSelectedElementItems() != null && aReportData.getSelectedElementItems().size() > 0) {
                    // One key followed by comma-joined ids, e.g. items 4 and 9 give
                    // "&elements_id=4,9".
                    String prefix = "&elements_id=";
                    for (CPGAPI.ElementItem a_item : aReportData.getSelectedElementItems()) {
                        additionalURL.append(prefix).append(a_item.id);
                        prefix = ",";
                    }
                    url += additionalURL.toString();
                }

                // Sent with no body; PromotionUploadHandler continues with the photo upload when
                // the record is created.
                HttpRequests.postReport(url, "multipart/form-data", activity, null, false, new PromotionUploadHandler(aReportData, fragment, report, mainHandler));
            }
        }
    }

    /**
     * Sends the rendered final photo for a promotion record that has been created, using the id
     * the record upload returned, with the crop rect appended. UploadPromotionHandler receives the
     * id, the data and the report.
     */
    public static void UploadOPPInformationPromotion(final Fragment fragment, final SessionManager.CPGReport report, final SessionManager.OPPCPGReportData oppCpgReportData, final Handler mainHandler) {
        FragmentActivity activity = fragment.getActivity();

        if (activity == null) return;

        final String promotionReportID = oppCpgReportData.getPromotionReportID();
        String url = CPGAPI.currentAppHostName + "opp/upload_promotion_report_photo/?app_version=" + "7.0" + "&pin_number=" + SessionManager.User.WAREHOUSE_PIN + "&promotion_report=" + oppCpgReportData.getPromotionReportID() + "&user_email=" + Uri.encode(report.getUserEmail()) + "&uuid=" + oppCpgReportData.getUniqueFinalPhotoID();

        SessionManager.CPGReport.RenderedImageBytesBundle bundle = report.getFinalPhotoByteArray(activity, oppCpgReportData);
        StringBuilder locs = new StringBuilder(url);
        locs = CPGAPI.appendPhotosRect(locs, bundle.getPhotosRect());
        url = locs.toString();
        byte[] tdata = bundle.getImageBytes();
        ByteArrayEntity data = new ByteArrayEntity(tdata);

        HttpRequests.postReport(url, "multipart/form-data", activity, data, false, new UploadPromotionHandler(promotionReportID, oppCpgReportData, fragment, report, mainHandler));
    }

    /**
     * Starts one POST for each additional photo not yet uploaded. The photo's index and the total
     * count go to getOneAdditionalPhotoByteArray, and the index goes to the handler so it can mark
     * that photo. failedReport is checked before each photo.
     */
    public static void UploadOPPWithAdditionalPhotosInformation(final Fragment fragment, final SessionManager.CPGReport report, final SessionManager.OPPCPGReportData oppCpgReportData, final Handler mainHandler) {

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

                HttpRequests.postReport(url, "multipart/form-data", activity, data, false, new UploadAdditionalImageHandler(promotionReportID, oppCpgReportData, i, mainHandler, fragment));
            }
        }
    }

    /**
     * Needs a live activity and a history list on the active module. If a history report has the
     * same id, the stored history is only saved; otherwise AddReportToHistoryTask is posted to
     * mainHandler to add the report. Reports are matched by id alone.
     */
    public static void UpdateAsHistoryReport(final Fragment fragment, final SessionManager.CPGReport report, Handler mainHandler) {
        FragmentActivity activity = fragment!=null ? fragment.getActivity() : null;
        if (report == null || activity == null) return;

        if (!(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS != null
                && SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports != null)) return;

        boolean isHistoriesContainReport = false;
        for (SessionManager.CPGReport historyReport : SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports) {
            if (historyReport.id == report.id) {
                isHistoriesContainReport = true;
                break;
            }
        }
        if (isHistoriesContainReport) {
            SessionManager.saveReportHistory(activity);
        } else {
            mainHandler.post(new AddReportToHistoryTask(report, activity));
        }
    }
    /**
     * Writes the JPEG bytes into a DCIM subfolder named by R.string.storage_directory as
     * "Report-<millis>-<random int>.jpg". It then broadcasts a media-scanner request so gallery
     * apps list the file.
     */
    static void saveGeneratedReportImage(byte[] byteArray, Activity activity)
    {
        try {
            File photoFullPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), activity.getResources().getString(R.string.storage_directory));
            photoFullPath.mkdirs();
            Random generator = new Random();
            String file = "Report-" + Long.toString((new Date()).getTime()) + "-" + generator.nextInt(Integer.MAX_VALUE) + ".jpg";
            File photoName = new File(photoFullPath, file);

            FileOutputStream fos = new FileOutputStream(photoName.getPath());
            try {
                fos.write(byteArray);
            } finally {
                // The finally block closes the stream even when the write throws.
                fos.close();
            }

            Uri uriSavedImage = Uri.fromFile(photoName);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriSavedImage));
        }
        catch (Exception e)
        {

        }
    }

    /**
     * The active module picks the send_report path. Only MGR, THS, OPP, DTA, NPP and STS modules
     * add one; any other module leaves the URL as the host plus "?...".
     */
    public static void SendReport(final Fragment fragment, String email, String reportID, String report_uuid, String[] recipients) {

        GenericAppModule appModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        String url = CPGAPI.currentAppHostName;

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
        url += "&user_email=" + Uri.encode(email);
        // Each recipient becomes its own encoded email parameter, so two recipients add two
        // parameters.
        for (String recipient : recipients) {
            url += "&email=" + Uri.encode(recipient);
        }

        // Everything is in the query string, so the POST body params stay empty.
        RequestParams params = new RequestParams();
        final Handler mainHandler = new Handler();
        CPGAPI.dismissProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Sending emails, please wait...");
        CPGAPI.progressDialog.setCancelable(false);
        HttpRequests.post(url, params, new SendReportHandler(fragment, mainHandler));
    }

    /**
     * Promos modules use accounts/<module>/ with warehouse_id and radius; other modules use
     * <module>/get_locations/ with user_email, warehouse and distance. The same distance value is
     * sent as either name.
     */
    public static void GetLocationsNearby(final CheckInFragment fragment, String latitude, String longitude, String distance) {

        final FragmentActivity activity = fragment.getActivity();

        GenericAppModule appModule = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        String url;
        String appModuleUrl = appModule.getModuleIdentifier() + "/";

        if (appModule instanceof PromosAppModule) {
            url = CPGAPI.currentAppHostName + "accounts/" + appModuleUrl + "?latitude=" + latitude + "&longitude=" + longitude + "&warehouse_id=" + SessionManager.User.WAREHOUSE_ID + "&app_version=" + "7.0" + "&radius=" + distance;
        } else {
            url = CPGAPI.currentAppHostName + appModuleUrl + "get_locations/?user_email=" + Uri.encode(SessionManager.User.EMAIL) + "&latitude=" + latitude + "&longitude=" + longitude + "&warehouse=" + SessionManager.User.WAREHOUSE_ID + "&app_version=" + "7.0" + "&distance=" + distance;
        }

        // The URL is built first, but nothing is shown or sent for a fragment with no activity.
        if (activity == null) return;

        CPGAPI.dismissProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(activity, null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(true);
        CPGAPI.progressDialog.setOnCancelListener(new ActivityCancelListener(activity));
        long startTime = System.currentTimeMillis();
        // A 6000 ms timeout. The dialog is cancelable through ActivityCancelListener. The module
        // and the request start time go to LocationNearbyHandler.
        HttpRequests.getWithTimeout(url, null, 6000, new LocationNearbyHandler(appModule, startTime, fragment, activity));
    }

    /**
     * Asks dta/get_ranking for the branch ranking with sort=displays_count. A null fragment
     * returns after the params are built, and nothing is sent. The timeout is 300000 ms (five
     * minutes).
     */
    public static void getRankingUsers(final UserRankingsFragment fragment, String brandType) {
        SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
        RequestParams params = new RequestParams();
        params.add("app_version", "7.0");
        params.add("warehouse", SessionManager.User.WAREHOUSE_ID);
        params.add("sort", "displays_count");
        params.add("email", SessionManager.User.EMAIL);
        params.add("brand_type", brandType);
        String url = CPGAPI.currentAppHostName + "dta/get_ranking";
        if (fragment == null) return;

        CPGAPI.dismissProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(true);
        CPGAPI.progressDialog.setOnCancelListener(new UserRankingsCancelListener(fragment));
        HttpRequests.getWithTimeout(url, params, 300000, new UserRankingsHandler(fragment));
    }

    /**
     * Detail for one sales rep, filtered by brand type and optional dates. Unlike the ranking
     * list, it uses HttpRequests.get without an explicit timeout.
     */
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

        CPGAPI.dismissProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(true);
        CPGAPI.progressDialog.setOnCancelListener(new UserDetailCancelListener(fragment));
        HttpRequests.get(url, params, new UserDetailHandler(fragment));
    }

    /**
     * The rank, progress and goal requests send the same app_version, email and warehouse
     * parameters. They differ only in the path suffix, the cancel listener and the handler, and
     * all use a 300000 ms timeout.
     */
    public static void getSupplierRankingRank(final SupplierRankingCallback fragment) {
        String moduleName = SessionManager.User.ACTIVE_APP_MODULE_NAME;
        RequestParams params = new RequestParams();
        params.add("app_version", "7.0");
        params.add("email", SessionManager.User.EMAIL);
        params.add("warehouse", SessionManager.User.WAREHOUSE_ID);
        String url = CPGAPI.currentAppHostName + "npp/supplier_get_ranking/rank";
        if (fragment == null) return;

        CPGAPI.dismissProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(true);
        CPGAPI.progressDialog.setOnCancelListener(new SupplierRankCancelListener(fragment));
        HttpRequests.getWithTimeout(url, params, 300000, new SupplierRankHandler(fragment));
    }

    public static void getSupplierRankingProgress(final SupplierRankingCallback fragment) {
        String moduleName = SessionManager.User.ACTIVE_APP_MODULE_NAME;
        RequestParams params = new RequestParams();
        params.add("app_version", "7.0");
        params.add("email", SessionManager.User.EMAIL);
        params.add("warehouse", SessionManager.User.WAREHOUSE_ID);
        String url = CPGAPI.currentAppHostName + "npp/supplier_get_ranking/progress";
        if (fragment == null) return;

        CPGAPI.dismissProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(true);
        CPGAPI.progressDialog.setOnCancelListener(new SupplierProgressCancelListener(fragment));
        HttpRequests.getWithTimeout(url, params, 300000, new SupplierProgressHandler(fragment));
    }

    public static void getSupplierRankingGoal(final SupplierRankingCallback fragment) {
        String moduleName = SessionManager.User.ACTIVE_APP_MODULE_NAME;
        RequestParams params = new RequestParams();
        params.add("app_version", "7.0");
        params.add("email", SessionManager.User.EMAIL);
        params.add("warehouse", SessionManager.User.WAREHOUSE_ID);
        String url = CPGAPI.currentAppHostName + "npp/supplier_get_ranking/goal";
        if (fragment == null) return;

        CPGAPI.dismissProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "Loading, please wait...");
        CPGAPI.progressDialog.setCancelable(true);
        CPGAPI.progressDialog.setOnCancelListener(new SupplierRankingCancelListener(fragment));
        HttpRequests.getWithTimeout(url, params, 300000, new CPGAPI$WebServices$25(fragment));
    }

    /**
     * Warehouse and PIN are sent only when they are non-empty. The dialog is not cancelable, the
     * timeout is 60000 ms, and fragment is used without a null check.
     */
    public static void getNotifications(final NotificationAccountsFragment fragment) {
        RequestParams params = new RequestParams();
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
        HttpRequests.getWithTimeout(url, params, 60000, new CPGAPI$WebServices$26(fragment));
    }


public interface SendReportListener {
    void onReportSendFailed();

    void onReportSent();
}

/**
 * Three outcomes: a nested THS report finished, the upload failed, or the whole report finished.
 */
public interface UploadReportListener {
    void onNestedReportUploaded(SessionManager.CPGReport report);

    void onReportUploadFailed(SessionManager.CPGReport report);

    void onReportUploaded(SessionManager.CPGReport report);
}

/**
 * On success marks the OPS item's photo uploaded. On failure clears the flag, so
 * UploadOPSPhotosOfReport picks the item again, and posts the alert to the main thread.
 */
static final class ImageUploadHandler extends AsyncHttpResponseHandler {
    final /* synthetic */ OPSBeans.OPSDataItem val$dataItem;
    final /* synthetic */ Fragment val$fragment;
    final /* synthetic */ Handler val$mainThreadHandler;

    ImageUploadHandler(OPSBeans.OPSDataItem opsDataItem, Handler handler, Fragment fragmentVar) {
        this.val$dataItem = opsDataItem;
        this.val$mainThreadHandler = handler;
        this.val$fragment = fragmentVar;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        this.val$dataItem.setPhotoUploaded(true);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (responseBody != null) {
            new String(responseBody);
        }
        this.val$dataItem.setPhotoUploaded(false);
        this.val$mainThreadHandler.post(new ReportErrorRunnable(this, error));
    }

/**
 * Runs on mainHandler's thread, so the dialog and the alert are handled on the main thread.
 */
static class ReportErrorRunnable implements Runnable {
    final /* synthetic */ Throwable val$error;
    final /* synthetic */ ImageUploadHandler this$0;

    ReportErrorRunnable(ImageUploadHandler uploadHandler, Throwable error) {
        this.this$0 = uploadHandler;
        this.val$error = error;
    }

    @Override
    public void run() {
        CPGAPI.dismissProgressDialog();
        WebServices.ProcessUploadReportError(this.val$error, this.this$0.val$fragment);
    }
}
}

/**
 * Success clears image-later, so UploadTHSBarsOfReport skips the bar next time when upload_later
 * is also false. Failure sets it, keeping the bar queued for a photo-only retry.
 */
static final class LaterImageUploadHandler extends AsyncHttpResponseHandler {
    final /* synthetic */ Fragment val$fragment;
    final /* synthetic */ SessionManager.THSCPGReportData val$barToUpload;
    final /* synthetic */ Handler val$mainThreadHandler;
    final /* synthetic */ String val$uploadedBarID;

    LaterImageUploadHandler(String uploadedBarID, SessionManager.THSCPGReportData reportData, Handler handler, Fragment fragmentVar) {
        this.val$uploadedBarID = uploadedBarID;
        this.val$barToUpload = reportData;
        this.val$mainThreadHandler = handler;
        this.val$fragment = fragmentVar;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        this.val$barToUpload.setUpload_image_later(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.val$barToUpload.setUpload_image_later(true);
        this.val$mainThreadHandler.post(new ReportErrorRunnable(this, error));
    }

static class ReportErrorRunnable implements Runnable {
    final /* synthetic */ Throwable val$error;
    final /* synthetic */ LaterImageUploadHandler this$0;

    ReportErrorRunnable(LaterImageUploadHandler uploadHandler, Throwable error) {
        this.this$0 = uploadHandler;
        this.val$error = error;
    }

    @Override
    public void run() {
        CPGAPI.dismissProgressDialog();
        WebServices.ProcessUploadReportError(this.val$error, this.this$0.val$fragment);
    }
}
}

static final class PromotionUploadHandler extends AsyncHttpResponseHandler {
    final /* synthetic */ Fragment val$fragment;
    final /* synthetic */ Handler val$mainThreadHandler;
    final /* synthetic */ SessionManager.CPGReport val$uploadedReport;
    final /* synthetic */ SessionManager.OPPCPGReportData val$promotionData;

    PromotionUploadHandler(SessionManager.OPPCPGReportData promotionData, Fragment fragmentVar, SessionManager.CPGReport report, Handler handler) {
        this.val$promotionData = promotionData;
        this.val$fragment = fragmentVar;
        this.val$uploadedReport = report;
        this.val$mainThreadHandler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString = "";
        if (responseBody != null) {
            responseString = new String(responseBody);
        }
        CPGAPI.UploadPromotionResponse uploadPromotionResponse;
        try {
            // Malformed JSON and a non-empty errors array both go to onFailure, so one path
            // handles every failure; the first error string becomes the exception message.
            uploadPromotionResponse = new Gson().fromJson(responseString, CPGAPI.UploadPromotionResponse.class);
        } catch (Exception e) {
            onFailure(statusCode, headers, responseBody, e);
            return;
        }
        // Gson returns null for an empty body; that case is handled by the else branch.
        if (uploadPromotionResponse != null) {
            if (uploadPromotionResponse.errors == null || uploadPromotionResponse.errors.length < 1) {
                String promotionReport = uploadPromotionResponse.promotion_report;
                // The record now exists, so the flags become (later=false, image-later=true) and
                // the server's id is stored. UploadOPPEachPromotionTypeOfReport routes exactly
                // this state to the photo upload, so an interruption resumes with the photo.
                this.val$promotionData.setUpload_later(false);
                this.val$promotionData.setPromotionReportID(promotionReport);
                this.val$promotionData.setUpload_image_later(true);
                // Promotion record created; continue with its remaining information.
                WebServices.UploadOPPInformationPromotion(this.val$fragment, this.val$uploadedReport, this.val$promotionData, this.val$mainThreadHandler);
            } else {
                onFailure(statusCode, headers, responseBody, new Exception(uploadPromotionResponse.errors[0]));
            }
        } else {
            onFailure(statusCode, headers, responseBody, new NullPointerException("Response is null"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.val$mainThreadHandler.post(new ReportErrorRunnable(this, error));
    }

static class ReportErrorRunnable implements Runnable {
    final /* synthetic */ Throwable val$error;
    final /* synthetic */ PromotionUploadHandler this$0;

    ReportErrorRunnable(PromotionUploadHandler uploadHandler, Throwable error) {
        this.this$0 = uploadHandler;
        this.val$error = error;
    }

    @Override
    public void run() {
        // Any failure sets both flags, so the next pass starts again by creating the promotion
        // record.
        this.this$0.val$promotionData.setUpload_later(true);
        this.this$0.val$promotionData.setUpload_image_later(true);
        CPGAPI.dismissProgressDialog();
        WebServices.ProcessUploadReportError(this.val$error, this.this$0.val$fragment);
    }
}
}
}
}
