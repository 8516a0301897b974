/*
 * Builds and sends the report upload request on the handler thread that ReportUploadTask posts it
 * to, using the photo bytes and photo area that the task rendered. run() picks the endpoint path
 * from the type of task.activeApp, collects the common fields into params, and adds fields
 * specific to each module. It then either sends the photo bytes as the body or, for an OPS report
 * that is not a THS-at-OPS one, replaces everything with a JSON body. A non-cancelable progress
 * dialog is shown before posting, and the callback objects passed to HttpRequests handle the
 * response.
 */
package com.mibedor.cpgcamera.API;

import android.app.ProgressDialog;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSScreen;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSScreenFlow;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReportData;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.mibedor.cpgcamera.utils.CurrencyFormatter;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportUploadRunnable implements Runnable {
    /**
     * May be null when no photo was rendered.
     */
    final byte[] photoBytes;
    /**
     * May be null or all zero; in both cases no area field is sent.
     */
    final Rect cameraAreaRect;
    final ReportUploadTask task;

    ReportUploadRunnable(ReportUploadTask reportUploadTask, Rect cameraAreaRect, byte[] photoBytes) {
        this.task = reportUploadTask;
        this.cameraAreaRect = cameraAreaRect;
        this.photoBytes = photoBytes;
    }

    @Override
    public void run() {
        // Each module check appends its own path to the base URL; for example, an Mgr report ends
        // in "mgr/upload_report". A THS-at-OPS report skips the plain OPS path and gets
        // "ops/ths/upload_report" instead.
        String urlPost = CPGAPI.baseUrl;
        if (task.activeApp instanceof MgrAppModule) {
            urlPost += "mgr/upload_report";
        }
        if (task.activeApp instanceof ThsAppModule) {
            urlPost += "ths/upload_report";
        }
        if (task.activeApp instanceof OppAppModule) {
            urlPost += "opp/upload_report";
        }
        if (task.activeApp instanceof DtaAppModule) {
            urlPost += "dta/upload_report";
        }
        if (task.activeApp instanceof NppAppModule) {
            urlPost += "npp/upload_report";
        }
        if (task.activeApp instanceof StsAppModule) {
            urlPost += "sts/upload_report";
        }
        if (task.activeApp instanceof OpsAppModule && !task.isThsAtOpsReport) {
            urlPost += "ops/upload_report";
        }
        if (task.isThsAtOpsReport) {
            urlPost += "ops/ths/upload_report";
        }

        // The report's own user fields are used unless all four are null, and only then does every
        // value come from the logged-in User. A report with only an email set keeps its null name
        // fields rather than taking the User's names.
        boolean useInternalUser = task.reportToUpload.getUserEmail() == null
                && task.reportToUpload.getUserName() == null
                && task.reportToUpload.getUserLastName() == null
                && task.reportToUpload.getWarehouse() == null;

        final String userMail = useInternalUser
                ? User.EMAIL : task.reportToUpload.getUserEmail();
        final String userName = useInternalUser
                ? User.FIRST_NAME : task.reportToUpload.getUserName();
        final String userLastName = useInternalUser
                ? User.LAST_NAME : task.reportToUpload.getUserLastName();
        String userWarehouse = useInternalUser
                ? User.WAREHOUSE_ID : task.reportToUpload.getWarehouse();

        //add generic params
        RequestParams params = new RequestParams();
        // Most values go through Uri.encode before being added. pin_number, location, duration,
        // version and the counts are added as they are.
        params.add("app_version", Uri.encode("7.0"));
        params.add("pin_number", User.WAREHOUSE_PIN);
        params.add("email", Uri.encode(userMail));
        params.add("user_name", Uri.encode(userName));
        params.add("user_last_name", Uri.encode(userLastName));
        params.add("date", Uri.encode(task.reportToUpload.date_string_server));
        params.add("gps_lat", Uri.encode(task.reportToUpload.gps_lat));
        params.add("gps_long", Uri.encode(task.reportToUpload.gps_lng));
        params.add("street", Uri.encode(task.reportToUpload.getStreet()));
        params.add("city", Uri.encode(task.reportToUpload.getCity()));
        params.add("store_name", Uri.encode(task.reportToUpload.location_name_API));
        params.add("location_type", Uri.encode(task.reportToUpload.location_type_ID));
        // Location type "G" sends no location ID. Every other type, including null, sends
        // realLocationID as text.
        if (!"G".equals(task.reportToUpload.location_type_ID))
            params.add("location", String.valueOf(task.reportToUpload.realLocationID));
        params.add("duration", Long.toString(task.reportToUpload.getDuration()));
        params.add("warehouse", Uri.encode(userWarehouse));
        params.add("uuid", Uri.encode(task.reportToUpload.uniqueID));
        params.add("device_name", Uri.encode(CPGAPI.getDeviceName()));
        params.add("os", Uri.encode("Android " + Build.VERSION.RELEASE));
        params.add("version", CPGAPI.getAppVersion(task.activity, false));
        // The area is added only for a non-null rectangle with at least one nonzero edge, so
        // Rect(0,0,0,0) is skipped.
        if (cameraAreaRect != null && !(cameraAreaRect.left == 0 && cameraAreaRect.top == 0 && cameraAreaRect.bottom == 0 && cameraAreaRect.right == 0)) {
            CPGAPI.createAreaParam(params, cameraAreaRect);
        }

        // THS reports, and THS reports made inside OPS, send the size of the THS data list as the
        // photo count, plus the tap count and the bar type.
        if (task.activeApp instanceof ThsAppModule || task.isThsAtOpsReport) {
            params.add("photos_count", Integer.toString(task.reportToUpload.getThsData().size()));
            params.add("total_taps", Integer.toString(task.reportToUpload.taps_amount));
            params.add("brand_type_id", Uri.encode(task.reportToUpload.instore_bar_type_id));
        }

        if (task.activeApp instanceof OppAppModule) {
            params.add("photos_count", Integer.toString(task.reportToUpload.getOppData().size()));
            params.add("total_taps", Integer.toString(task.reportToUpload.taps_amount));
            // Opp takes brand_type_id from the logged-in user's "opp" module selection rather than
            // from the report. This chain needs that module and a selected brand type to exist.
            params.add("brand_type_id", User.LOGIN_RESPONSE.getAppModuleByName("opp").getSelectedBrandType().getId());
        }

        if (task.activeApp instanceof DtaAppModule) {
            params.add("in_store_location", Uri.encode(task.reportToUpload.instore_location_name));

            if (!TextUtils.isEmpty(task.reportToUpload.thematicID)) {
                params.add("thematic", Uri.encode(task.reportToUpload.thematicID));
            }

            // Each report data item becomes one map with an encoded id, amount and SKU id, and the
            // SKU is "" when there is no SKU item or it has no id. Gson serialises the list, which
            // is then encoded again as a whole, giving for example
            // [{"id":"12","amount":"3","sku":""}].
            List<HashMap<String, String>> brands = new ArrayList<>();

            for (CPGReportData data : task.reportToUpload.data) {
                HashMap<String, String> brand = new HashMap<>();
                brand.put("id", Uri.encode(data.brand_id));
                brand.put("amount", Uri.encode(data.amount));
                brand.put("sku", data.getSkuItem() != null && data.getSkuItem().getId() != null ? Uri.encode(data.getSkuItem().getId()) : "");
                brands.add(brand);
            }

            params.add("brands", Uri.encode(new Gson().toJson(brands)));
        }

        if (task.activeApp instanceof NppAppModule) {
            params.add("on_shelf_location", Uri.encode(task.reportToUpload.instore_location_name));

            List<HashMap<String, String>> brands = new ArrayList<>();

            for (CPGReportData data : task.reportToUpload.data) {
                HashMap<String, String> brand = new HashMap<>();
                brand.put("id", Uri.encode(data.brand_id));

                // Price and price type are sent only when a price is set; otherwise the map holds
                // just id and sku.
                if (data.getBrandPrice() != null) {
                    brand.put("price", Uri.encode(CurrencyFormatter.formatDecimal(data.getBrandPrice())));
                    brand.put("price_type", String.valueOf(data.getPriceType()));
                }

                brand.put("sku", data.getSkuItem() != null && data.getSkuItem().getId() != null ? Uri.encode(data.getSkuItem().getId()) : "");
                brands.add(brand);
            }
            params.add("brands", Uri.encode(new Gson().toJson(brands)));

        }

        // Mgr sends only brand ids in its brands list, plus the rating and the selected comments.
        if (task.activeApp instanceof MgrAppModule) {
            //Add JSON serialized brand params
            List<HashMap<String, String>> brands = new ArrayList<>();

            for (CPGReportData data : task.reportToUpload.data) {
                HashMap<String, String> brand = new HashMap<>();
                brand.put("id", Uri.encode(data.brand_id));
                brands.add(brand);
            }

            params.add("brands", Uri.encode(new Gson().toJson(brands)));

            params.add("rating", Integer.toString(task.reportToUpload.getRatingValue()));

            if (task.reportToUpload.getSelectedCommentsIDs() != null) {
                // Each selected comment ID is followed by a comma, so IDs "3" and "7" give "3,7,".
                // A null list sends no comments field, while an empty list sends an empty string.
                String comments = "";
                for (String comment_id : task.reportToUpload.getSelectedCommentsIDs()) {
                    comments += comment_id + ",";
                }
                params.add("comments", comments);
            }
        }

        if (task.activeApp instanceof StsAppModule) {
            // The session time difference is divided by 1000 with integer division, so a
            // difference of 95999 gives a timer of 95.
            params.add("timer", String.valueOf((task.reportToUpload.getEndSessionTime() - task.reportToUpload.getStartSessionTime()) / 1000L));
            StringBuilder actionSB = new StringBuilder();

            // The action field is sent only when at least one action is selected. Each ID is
            // followed by a comma, as with the comments.
            if (task.reportToUpload.getSelectedAction() != null
                    && task.reportToUpload.getSelectedAction().size() > 0) {
                for (CPGAPI.Action a : task.reportToUpload.getSelectedAction()) {
                    actionSB.append(a.id)
                            .append(",");
                }

                params.add("action", actionSB.toString());
            }
        }

        // With no photo, entity stays null, photo_size is not sent, and postReport gets a null
        // body unless the OPS branch below replaces it.
        HttpEntity entity = null;

        if (photoBytes != null) {
            entity = new ByteArrayEntity(photoBytes);
        }

        if (entity != null) {
            // The photo size is the byte count of the photo array.
            params.add("photo_size", Long.toString(entity.getContentLength()));
        }

        String contentType = "multipart/form-data";

        // OPS replaces params with an empty set, so none of the fields above reach the query
        // string. They are sent again inside the JSON body, which also replaces the photo entity.
        if (task.activeApp instanceof OpsAppModule && !task.isThsAtOpsReport) {
            params = new RequestParams();
            JSONArray screensAnswers = task.reportToUpload.getRootOPSScreenFlow().fillWithAnswersData(new JSONArray());

            // When the flow yields no answers array, an empty one is used so the nested reports
            // entry can still be appended.
            if (screensAnswers == null) {
                screensAnswers = new JSONArray();
            }

            // Nested THS reports go under one screen, found in three steps. First the "Accounts"
            // screen is followed to its next screen for the first "SF" data item's object ID. Then
            // the first of that screen's flows that leads further for the same ID is taken. The
            // result is appended as {"screen": id, "reports": [{"object_id": ...}, ...]}.
            if (task.nestedThsReportsToUpload != null && task.nestedThsReportsToUpload.size() > 0) {
                OPSScreenFlow rootFlow = task.reportToUpload.getRootOPSScreenFlow();
                OPSScreen accountsScreen = rootFlow.findScreenByType("Accounts");
                OPSDataItem salesFlowDataItem = rootFlow.findFirstDataItemByType("SF");

                if (accountsScreen != null && salesFlowDataItem != null) {
                    OPSScreen screen = accountsScreen.findNextScreen(rootFlow, salesFlowDataItem.getObjectID());
                    if (screen != null && screen.getScreensFlow() != null) {
                        for (OPSScreenFlow screenFlow : screen.getScreensFlow()) {
                            OPSScreen currentScreen = screen.findNextScreen(screenFlow, salesFlowDataItem.getObjectID());
                            if (currentScreen != null) {
                                screen = currentScreen;
                                break;
                            }
                        }
                    }

                    if (screen != null) {
                        JSONObject screenJSON = new JSONObject();
                        try {
                            screenJSON.put("screen", screen.getObjectID());
                            JSONArray reportsJSON = new JSONArray();

                            // The raw list's elements are cast to CPGReport, and only their id is
                            // sent.
                            for (CPGReport report : (List<CPGReport>) task.nestedThsReportsToUpload) {
                                JSONObject reportJSON = new JSONObject();
                                reportJSON.put("object_id", report.id);
                                reportsJSON.put(reportJSON);
                            }

                            screenJSON.put("reports", reportsJSON);

                            screensAnswers.put(screenJSON);

                        } catch (JSONException e) {
                            // On a JSON error the nested-reports entry is not appended, but
                            // screensAnswers is still sent.
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Here the names come from User, while the email is the resolved userMail.
            JSONObject json = new JSONObject();
            try {
                json.put("app_version", Uri.encode("7.0"));
                json.put("pin_number", User.WAREHOUSE_PIN);
                json.put("email", userMail);
                json.put("first_name", Uri.encode(User.FIRST_NAME));
                json.put("last_name", Uri.encode(User.LAST_NAME));
                json.put("location", task.reportToUpload.realLocationID);
                json.put("date", task.reportToUpload.date_string_server);
                json.put("gps_lat", Uri.encode(task.reportToUpload.gps_lat));
                json.put("gps_long", Uri.encode(task.reportToUpload.gps_lng));
                json.put("street", Uri.encode(task.reportToUpload.getStreet()));
                json.put("city", Uri.encode(task.reportToUpload.getCity()));
                json.put("store_name", Uri.encode(task.reportToUpload.location_name_API));
                json.put("location_type", Uri.encode(task.reportToUpload.location_type_ID));
                json.put("duration", Long.toString(task.reportToUpload.getDuration()));
                json.put("warehouse", Uri.encode(userWarehouse));
                json.put("uuid", Uri.encode(task.reportToUpload.uniqueID));
                json.put("device_name", Uri.encode(CPGAPI.getDeviceName()));
                json.put("os", Uri.encode("Android " + Build.VERSION.RELEASE));
                json.put("version", CPGAPI.getAppVersion(task.activity, false));
                json.put("screens_answers", screensAnswers);
                json.put("score", 0);

                // location_details holds the store name, street and city without Uri encoding, and
                // its GPS values are always 0.
                JSONObject locationDetails = new JSONObject();
                locationDetails.put("store_name", task.reportToUpload.location_name);
                locationDetails.put("street", task.reportToUpload.getStreet());
                locationDetails.put("gps_long", 0);
                locationDetails.put("gps_lat", 0);
                locationDetails.put("city", task.reportToUpload.getCity());

                json.put("location_details", locationDetails);

                entity = new StringEntity(json.toString(), "UTF-8");
                ((StringEntity) entity).setContentType("application/json");

            } catch (JSONException e) {
                // If building the JSON throws, entity keeps its earlier value.
                e.printStackTrace();
            }

            contentType = "application/json";
        }

        // The query string is appended after "/?" for every module, including OPS, where params is
        // empty.
        String endpoint = urlPost + "/?" + params.toString();

        // Any earlier dialog is dismissed first, so CPGAPI.progressDialog holds a single dialog.
        // It is not cancelable, so the user waits for the callback.
        CPGAPI.dismissProgressDialog();
        CPGAPI.progressDialog = ProgressDialog.show(task.activity, null, "Uploading report, please wait...");
        CPGAPI.progressDialog.setCancelable(false);

        // STS reports without check photos are posted without a body
        if (task.activeApp instanceof StsAppModule && !task.reportToUpload.availableCheckPhotosForGenerate()) {
            HttpRequests.post(endpoint, new RequestParams(), new CPGAPI$WebServices$4$1$2(this));
        } else {
            // contentType is "multipart/form-data" for every module except non-nested OPS, which
            // uses JSON. The body is the photo bytes, the JSON entity, or null.
            HttpRequests.postReport(endpoint, contentType, task.activity, entity, true, new CPGAPI$WebServices$4$1$1(this));
        }
    }
}
