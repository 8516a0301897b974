package com.mibedor.cpgcamera.API.beans;

import android.text.TextUtils;

import com.mibedor.cpgcamera.managers.SessionManager$CPGReport;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tree of screens: each screen can hold nested screen flows, so most methods here recurse
 * through every level. Gson fills objectID from "id" and selectableKey from "selectable_key"; name
 * and screens map by their field names.
 */
public class OPSBeans$OPSScreenFlow implements Cloneable {
    public static final String SCREEN_TYPE_ACCOUNT_SELECTION = "Accounts";
    public static final String SCREEN_TYPE_YMCO_SUMMARY = "YMCOSummary";
    public static final String SCREEN_TYPE_BUTTONS = "Buttons";
    public static final String SCREEN_TYPE_BRANDS = "Brands";
    public static final String SCREEN_TYPE_RECENT = "RecentUploads";
    public static final String SCREEN_TYPE_SURVEY = "Survey";

    /**
     * Same value as SCREEN_TYPE_YMCO_SUMMARY, so either constant matches the same screens.
     */
    public static final String SCREEN_TYPE_YOUNGS_MARKET_SUMMARY = "YMCOSummary";
    public static final String SCREEN_TYPE_OPTIONS = "Options";
    public static final String SCREEN_TYPE_SCORECARD = "Scorecard";
    public static final String SCREEN_TYPE_SCORE_SUMMARY = "ScoreSummary";
    public static final String SCREEN_TYPE_LAGUNATORS_SUMMARY = "LagunatorsSummary";

    private String name;
    @SerializedName("id")
    private long objectID;
    @SerializedName("selectable_key")
    long selectableKey;

    public long getObjectID() {
        return objectID;
    }

    public long getSelectableKey() {
        return selectableKey;
    }

    public String getName() {
        return name;
    }

    List<OPSBeans$OPSScreen> screens;


    /**
     * Object.clone copies fields shallowly, so the clone shares the screens list and the screen
     * objects with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public List<OPSBeans$OPSScreen> getScreens() {
        return screens;
    }

    /**
     * Expects screens and every screen's flow list to be non-null; a null list throws
     * NullPointerException. Resets flags at every depth, not only in this flow.
     */
    public void markAllScreensAsNotInReport() {
        for (OPSBeans$OPSScreen screen : getScreens()) {
            screen.isInReport = false;
            for (OPSBeans$OPSScreenFlow subflow : screen.getScreensFlow()) {
                subflow.markAllScreensAsNotInReport();
            }
        }
    }

    /**
     * Appends to the given array and returns that same array. A screen's entry goes in before the
     * entries of its nested flows, giving depth-first order. Example: screen 5 with two answered
     * items adds {"screen":5,"answers":[{"question":..,"response":..},{..}]}.
     */
    public JSONArray fillWithAnswersData(JSONArray answers) {
        try {
            for (OPSBeans$OPSScreen screen : this.screens) {
                if (screen.isInReport) {
                    JSONObject answer = new JSONObject();
                    JSONArray responses = new JSONArray();
                    answer.put("screen", screen.getObjectID());
                    for (OPSBeans$OPSControlCategory queCategory : screen.controlCategories) {
                        // A category counts when it is active, or when it is the only category on
                        // the screen.
                        if (queCategory.getActive() || 1 == screen.controlCategories.size()) {
                            for (OPSBeans$OPSDataItem dataItem : queCategory.getDataItems()) {
                                // Items of type "SF" are never sent, and neither are hidden items
                                // or items with no answer.
                                if (!("SF".equalsIgnoreCase(dataItem.getType())) && (dataItem.shouldBeDisplayed(queCategory.getDataItems()))) {
                                    if (dataItem.getAnswerValue() != null) {
                                        JSONObject response = new JSONObject();
                                        response.put("question", dataItem.getObjectID());
                                        response.put("response", dataItem.getAnswerValue());
                                        responses.put(response);
                                    }
                                }
                            }

                            // Only one level of sub-categories is read. The same active-or-only
                            // rule applies among the siblings.
                            for (OPSBeans$OPSControlCategory controlCategory : queCategory.getControlCategories()) {
                                if (controlCategory.getActive() || 1 == queCategory.getControlCategories().size()) {
                                    for (OPSBeans$OPSDataItem dataItem : controlCategory.getDataItems()) {
                                        if (!("SF".equalsIgnoreCase(dataItem.getType()))) {
                                            if ((dataItem.shouldBeDisplayed(controlCategory.getDataItems()))) {
                                                if (dataItem.getAnswerValue() != null) {
                                                    JSONObject response = new JSONObject();
                                                    response.put("question", dataItem.getObjectID());
                                                    response.put("response", dataItem.getAnswerValue());
                                                    responses.put(response);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A screen with no collected responses is left out. Its nested flows are still
                    // walked.
                    answer.put("answers", responses);
                    if (responses.length() > 0)
                        answers.put(answer);
                    // Nested flows are visited only under screens that are in the report.
                    for (OPSBeans$OPSScreenFlow subflow : screen.getScreensFlow()) {
                        subflow.fillWithAnswersData(answers);
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSON error the walk stops. Entries already appended stay in the returned array.
            b.a().a(e);
            e.printStackTrace();
        }
        return answers;
    }

    /**
     * An item qualifies when it is displayed, supports a photo, has a non-empty photo path and a
     * positive answer. Each entry records this flow and the screen's ID. Items found in nested
     * flows carry the nested flow instead.
     */
    public List<OPSBeans$OPSScreenFlow$OPSDataItemWithScreenID> fillWithDataItemsWithPhotos(ArrayList<OPSBeans$OPSScreenFlow$OPSDataItemWithScreenID> dataItemsWithPhotos) {
        try {
            for (OPSBeans$OPSScreen screen : this.screens) {
                if (screen.isInReport) {
                    JSONObject answer = new JSONObject();
                    JSONArray responses = new JSONArray();
                    answer.put("screen", screen.getObjectID());
                    for (OPSBeans$OPSControlCategory queCategory : screen.controlCategories) {
                        if (queCategory.getActive() || 1 == screen.controlCategories.size()) {
                            for (OPSBeans$OPSDataItem dataItem : queCategory.getDataItems()) {
                                if ((dataItem.shouldBeDisplayed(queCategory.getDataItems())
                                        && dataItem.isSupport_photo()
                                        && !TextUtils.isEmpty(dataItem.photo_path)
                                        && dataItem.isPositiveAnswer())
                                ) {
                                    dataItemsWithPhotos.add(new OPSBeans$OPSScreenFlow$OPSDataItemWithScreenID(this, dataItem, screen.getObjectID()));
                                }
                            }

                            // Unlike the top-level categories, sub-categories here are not
                            // filtered by their active flag.
                            for (OPSBeans$OPSControlCategory controlCategory : queCategory.getControlCategories()) {
                                for (OPSBeans$OPSDataItem dataItem : controlCategory.getDataItems()) {
                                    if ((dataItem.shouldBeDisplayed(controlCategory.getDataItems())
                                            && dataItem.isSupport_photo()
                                            && !TextUtils.isEmpty(dataItem.photo_path)
                                            && dataItem.isPositiveAnswer())
                                    ) {
                                        dataItemsWithPhotos.add(new OPSBeans$OPSScreenFlow$OPSDataItemWithScreenID(this, dataItem, screen.getObjectID()));
                                    }
                                }
                            }
                        }
                    }
                    for (OPSBeans$OPSScreenFlow subflow : screen.getScreensFlow()) {
                        subflow.fillWithDataItemsWithPhotos(dataItemsWithPhotos);
                    }
                }
            }
        } catch (JSONException e) {
            b.a().a(e);
            e.printStackTrace();
        }
        return dataItemsWithPhotos;
    }

    /**
     * Returns null when no output list is given. Otherwise appends to it and returns it. A report
     * is added once for each walked category whose ID equals its parent control category. Category
     * IDs that repeat therefore add the same report more than once.
     */
    public List<SessionManager$CPGReport> filteredNestedTHSReportsToUpload(List<SessionManager$CPGReport> reportsWithPhotos, ArrayList<SessionManager$CPGReport> response) {
        if (response == null)
            return null;
        try {
            for (OPSBeans$OPSScreen screen : this.screens) {
                if (screen.isInReport) {
                    for (OPSBeans$OPSControlCategory queCategory : screen.controlCategories) {
                        if (queCategory.getActive() || 1 == screen.controlCategories.size()) {
                            for (SessionManager$CPGReport report : reportsWithPhotos) {
                                if (report.getParentControlCategory() == queCategory.getObjectID()) {
                                    response.add(report);
                                }
                            }
                            for (OPSBeans$OPSControlCategory subQueCategory : queCategory.getControlCategories()) {
                                for (SessionManager$CPGReport report : reportsWithPhotos) {
                                    if (report.getParentControlCategory() == subQueCategory.getObjectID()) {
                                        response.add(report);
                                    }
                                }
                            }
                        }
                    }
                    for (OPSBeans$OPSScreenFlow subscreen : screen.getScreensFlow()) {
                        subscreen.filteredNestedTHSReportsToUpload(reportsWithPhotos, response);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the walk. Reports matched up to that point stay in the list.
            b.a().a(e);
            e.printStackTrace();
        }

        return response;
    }


    /**
     * Searches every screen, whether or not it is in the report or active. The first match wins,
     * checking a screen's categories before its nested flows and only then moving to the next
     * screen.
     */
    public OPSBeans$OPSDataItem findDataItemByID(long id) {
        for (OPSBeans$OPSScreen screen : this.getScreens()) {
            for (OPSBeans$OPSControlCategory cat : screen.getControlCategories()) {
                OPSBeans$OPSDataItem item = cat.findDataItemByID(id);
                if (null != item) {
                    return item;
                }
            }
            for (OPSBeans$OPSScreenFlow subscreen : screen.getScreensFlow()) {
                OPSBeans$OPSDataItem item = subscreen.findDataItemByID(id);
                if (null != item) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Only screens in the report are searched. A category is searched when it is active or when it
     * has exactly one sub-category.
     */
    public OPSBeans$OPSDataItem findDataItemBySummaryScreenQuestionType(String questionType) {
        for (OPSBeans$OPSScreen screen : this.getScreens()) {
            if (!screen.isInReport) {
                continue;
            }
            for (OPSBeans$OPSControlCategory cat : screen.getControlCategories()) {
                if (cat.getActive() || 1 == cat.getControlCategories().size()) {
                    OPSBeans$OPSDataItem item = cat.findDataItemBySummaryScreenQuestionType(questionType);
                    if (null != item) {
                        return item;
                    }
                }
            }
            for (OPSBeans$OPSScreenFlow subscreen : screen.getScreensFlow()) {
                OPSBeans$OPSDataItem item = subscreen.findDataItemBySummaryScreenQuestionType(questionType);
                if (null != item) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Same search order and filters as findDataItemBySummaryScreenQuestionType.
     */
    public OPSBeans$OPSDataItem findFirstDataItemByType(String type) {
        for (OPSBeans$OPSScreen screen : this.getScreens()) {
            if (!screen.isInReport) {
                continue;
            }
            for (OPSBeans$OPSControlCategory cat : screen.getControlCategories()) {
                if (cat.getActive() || 1 == cat.getControlCategories().size()) {
                    OPSBeans$OPSDataItem item = cat.findFirstDataItemByType(type);
                    if (null != item) {
                        return item;
                    }
                }
            }
            for (OPSBeans$OPSScreenFlow subscreen : screen.getScreensFlow()) {
                OPSBeans$OPSDataItem item = subscreen.findFirstDataItemByType(type);
                if (null != item) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * With willGoDeep false, only this flow's own screens are checked. With true, it behaves like
     * findScreenByID(long).
     */
    public OPSBeans$OPSScreen findScreenByID(long screenObjectID, boolean willGoDeep) {
        if (null == screens)
            return null;
        for (OPSBeans$OPSScreen screen : screens) {
            if (screenObjectID == screen.getObjectID()) {
                return screen;
            }
            if (willGoDeep && null != screen.getScreensFlow()) {
                for (OPSBeans$OPSScreenFlow flow : screen.getScreensFlow()) {
                    OPSBeans$OPSScreen goDeeperScreen = flow.findScreenByID(screenObjectID, true);
                    if (null != goDeeperScreen) {
                        return goDeeperScreen;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matching ignores case. A screen with a null type throws NullPointerException here.
     */
    public OPSBeans$OPSScreen findScreenByType(String type) {
        if (null == screens) {
            return null;
        }
        if (type == null)
            return null;
        for (OPSBeans$OPSScreen screen : screens) {
            if (screen.type.equalsIgnoreCase(type)) {
                return screen;
            }
            if (null != screen.getScreensFlow()) {
                for (OPSBeans$OPSScreenFlow flow : screen.getScreensFlow()) {
                    OPSBeans$OPSScreen goDeeperScreen = flow.findScreenByType(type);
                    if (null != goDeeperScreen) {
                        return goDeeperScreen;
                    }
                }
            }
        }
        return null;
    }

    public OPSBeans$OPSScreen findScreenByID(long screenObjectID) {
        if (null == screens)
            return null;
        for (OPSBeans$OPSScreen screen : screens) {
            if (screen.getObjectID() == screenObjectID) {
                return screen;
            }
            if (null != screen.getScreensFlow()) {
                for (OPSBeans$OPSScreenFlow flow : screen.getScreensFlow()) {
                    OPSBeans$OPSScreen goDeeperScreen = flow.findScreenByID(screenObjectID);
                    if (null != goDeeperScreen) {
                        return goDeeperScreen;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns this flow when the screen is directly in it. When the screen is deeper, it returns
     * this flow's direct child flow that contains it, not the deepest one. Example: for A→B→C with
     * the screen in C, A returns B and B returns C.
     */
    public OPSBeans$OPSScreenFlow findScreenFlowByScreenID(long screenObjectID, OPSBeans$OPSScreenFlow completeScreenFlow) {
        if (null == screens)
            return null;
        for (OPSBeans$OPSScreen screen : screens) {
            if (screenObjectID == screen.getObjectID()) {
                return this;
            }
            if (null != screen.getScreensFlow()) {
                for (OPSBeans$OPSScreenFlow flow : screen.getScreensFlow()) {
                    OPSBeans$OPSScreenFlow goDeeperScreenFlow = flow.findScreenFlowByScreenID(screenObjectID, completeScreenFlow);
                    if (null != goDeeperScreenFlow) {
                        return flow;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the completeScreenFlow argument when the screen is directly in this flow. Returns
     * this when the screen is in any nested flow at any depth. Example: for A→B with the screen in
     * B, A returns A.
     */
    public OPSBeans$OPSScreenFlow findParentScreenFlowForScreenID(long screenObjectID, OPSBeans$OPSScreenFlow completeScreenFlow) {
        if (null == screens)
            return null;
        for (OPSBeans$OPSScreen screen : screens) {
            if (screenObjectID == screen.getObjectID()) {
                return completeScreenFlow;
            }
            if (null != screen.getScreensFlow()) {
                for (OPSBeans$OPSScreenFlow flow : screen.getScreensFlow()) {
                    OPSBeans$OPSScreenFlow goDeeperScreenFlow = flow.findScreenFlowByScreenID(screenObjectID, completeScreenFlow);
                    if (null != goDeeperScreenFlow) {
                        return this;
                    }
                }
            }
        }
        return null;
    }
}
