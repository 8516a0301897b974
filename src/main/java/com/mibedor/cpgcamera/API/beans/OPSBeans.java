/*
 * Models a survey tree and walks it for navigation, report building and lookups. Gson fills the
 * fields named by their SerializedName keys, and the device then sets the report flags, answers
 * and photo state. A flow holds ordered screens; a screen holds control categories and sub-flows;
 * a category holds data items and nested categories; an item holds options. The report builders
 * recurse depth-first from a flow, handling a screen before its sub-flows. They visit only screens
 * whose isInReport is set and only categories that are active or the sole one at their level, so
 * markAllScreensAsNotInReport and the flags must be set before a report is built.
 */
package com.mibedor.cpgcamera.API.beans;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.managers.SessionManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CheckInFragment;
import unnamed.NestedSurveysListFragment;
import unnamed.OPSBrandsScreenFragment;
import unnamed.OptionListFragment;
import unnamed.ReportsFragment;
import unnamed.YoungsMarketReportSummaryFragment;
import unnamed.ScorecardScreenFragment;

/**
 * The OPS module's survey, as the login response sends it: flows of screens, a screen's control
 * categories (which nest one level), their data items (the questions, answered on the device) and
 * an item's options. A screen may hold further flows, each chosen by the item whose id is its
 * selectable key.
 */
public class OPSBeans {

    /**
     * The fragment that shows a screen, by the screen's type.
     */
    public static Fragment createFragment(OPSScreen screen) {
        // A null type becomes the empty string, so a screen without a type still reaches the
        // scorecard fallback below instead of failing on equalsIgnoreCase.
        String type = screen.getType() != null ? screen.getType() : "";
        // Type matching ignores case, so a screen typed "brands" or "BRANDS" opens the brands
        // fragment just as "Brands" does.
        if (type.equalsIgnoreCase(OPSScreenFlow.SCREEN_TYPE_BRANDS)) {
            return OPSBrandsScreenFragment.newInstance(screen.getObjectID());
        } else if (type.equalsIgnoreCase(OPSScreenFlow.SCREEN_TYPE_OPTIONS)) {
            return new OptionListFragment();
        } else if (type.equalsIgnoreCase(OPSScreenFlow.SCREEN_TYPE_ACCOUNT_SELECTION)) {
            return new CheckInFragment();
        } else if (type.equalsIgnoreCase(OPSScreenFlow.SCREEN_TYPE_SURVEY)) {
            return new NestedSurveysListFragment();
        } else if (type.equalsIgnoreCase(OPSScreenFlow.SCREEN_TYPE_RECENT)) {
            return new ReportsFragment();
        } else if (type.equalsIgnoreCase(OPSScreenFlow.SCREEN_TYPE_YMCO_SUMMARY)) {
            // Reads the logo from the static login response, so that response must already be
            // stored in SessionManager.User before a summary screen is opened.
            return YoungsMarketReportSummaryFragment.newInstance(SessionManager.User.LOGIN_RESPONSE.domainLogo);
        }
        // Every type not matched above ends here, including "Scorecard", "Buttons",
        // "ScoreSummary", "LagunatorsSummary" and the empty type, so an unknown screen type opens
        // as a scorecard.
        return ScorecardScreenFragment.newInstance(screen.getObjectID());
    }

    /**
     * A single screen of a flow. It is also the node that carries sub-flows, so recursion into
     * deeper flows always passes through a screen.
     */
    public static class OPSScreen {
        @SerializedName("id")
        private long objectID;
        private String name;
        /**
         * Package-private so the flow's search methods can read it directly; findScreenByType
         * compares against this field.
         */
        String type;
        private long order;
        private String unit;
        @SerializedName("control_categories")
        List<OPSControlCategory> controlCategories = new ArrayList<>();
        @SerializedName("screens_flow")
        private List<OPSScreenFlow> screensFlow = new ArrayList<>();
        /**
         * Set on the device while the screen is part of the report being made.
         */
        public boolean isInReport;

        public long getObjectID() {
            return objectID;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getOrder() {
            return order;
        }

        public String getUnit() {
            return unit;
        }

        public List<OPSControlCategory> getControlCategories() {
            return controlCategories;
        }

        public List<OPSScreenFlow> getScreensFlow() {
            return screensFlow;
        }

        /**
         * In the flow holding this screen, the screen of the next higher order; in any other flow,
         * the flow's first screen. Null when there is none.
         */
        public OPSScreen findNextScreen(OPSScreenFlow flow) {
            if (flow == null || flow.getScreens() == null) {
                return null;
            }
            boolean inFlow = flow.getScreens().contains(this);
            OPSScreen next = null;
            for (OPSScreen screen : flow.getScreens()) {
                if ((!inFlow || screen.getOrder() > getOrder()) && (next == null || screen.getOrder() < next.getOrder())) {
                    next = screen;
                }
            }
            return next;
        }

        /**
         * The next screen once the item with id selectedKey was chosen: in the flow holding this
         * screen, the first screen of this screen's flow for that item, else the next screen; in
         * another flow, its first screen when the flow is the one for that item, else null.
         */
        public OPSScreen findNextScreen(OPSScreenFlow flow, long selectedKey) {
            if (flow == null || flow.getScreens() == null) {
                return null;
            }
            if (!flow.getScreens().contains(this)) {
                return flow.getSelectableKey() == selectedKey ? findNextScreen(flow) : null;
            }
            for (OPSScreenFlow subflow : getScreensFlow()) {
                // A sub-flow for the key whose screens are null or empty gives null here and is
                // passed over. The next match, or the parent flow's next screen, is then used.
                if (subflow.getSelectableKey() == selectedKey && findNextScreen(subflow) != null) {
                    return findNextScreen(subflow);
                }
            }
            return findNextScreen(flow);
        }
    }

    /**
     * A group of questions on a screen. Its nested categories use the same type, so every search
     * below recurses to any depth.
     */
    public static class OPSControlCategory {
        @SerializedName("id")
        private long objectID;
        private String name;
        @SerializedName("data_items")
        private List<OPSDataItem> dataItems = new ArrayList<>();
        @SerializedName("control_categories")
        private List<OPSControlCategory> controlCategories = new ArrayList<>();
        /**
         * Set on the device: active when the category takes part in the report, selected while it
         * is the one shown.
         */
        private boolean active;
        private boolean selected;

        public long getObjectID() {
            return objectID;
        }

        public String getName() {
            return name;
        }

        public List<OPSDataItem> getDataItems() {
            return dataItems;
        }

        public List<OPSControlCategory> getControlCategories() {
            return controlCategories;
        }

        public boolean getActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Every shown mandatory question of the category and of its sub-categories has an answer.
         */
        public boolean getAllMandatoryDefined() {
            for (OPSDataItem item : getDataItems()) {
                if (item.isMandatory() && item.shouldBeDisplayed(getDataItems()) && TextUtils.isEmpty(item.getAnswerValue())) {
                    return false;
                }
            }
            for (OPSControlCategory category : getControlCategories()) {
                if (!category.getAllMandatoryDefined()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Depth-first: this category's own items come first, then each sub-category in list order,
         * so the first item with the id wins and null means no item at any depth has it.
         */
        public OPSDataItem findDataItemByID(long id) {
            for (OPSDataItem item : getDataItems()) {
                if (item.getObjectID() == id) {
                    return item;
                }
            }
            for (OPSControlCategory category : getControlCategories()) {
                OPSDataItem item = category.findDataItemByID(id);
                if (item != null) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Matching ignores case. A null questionType matches no item, but the search still
         * recurses through every sub-category before returning null.
         */
        public OPSDataItem findDataItemBySummaryScreenQuestionType(String questionType) {
            for (OPSDataItem item : getDataItems()) {
                if (questionType != null && questionType.equalsIgnoreCase(item.getSummaryScreenQuestionType())) {
                    return item;
                }
            }
            for (OPSControlCategory category : getControlCategories()) {
                OPSDataItem item = category.findDataItemBySummaryScreenQuestionType(questionType);
                if (item != null) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Same traversal as the id search: own items first, then sub-categories in order, and the
         * first item whose type matches ignoring case is returned.
         */
        public OPSDataItem findFirstDataItemByType(String type) {
            for (OPSDataItem item : getDataItems()) {
                if (type != null && type.equalsIgnoreCase(item.getType())) {
                    return item;
                }
            }
            for (OPSControlCategory category : getControlCategories()) {
                OPSDataItem item = category.findFirstDataItemByType(type);
                if (item != null) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * One question. Its answer, photo and upload state are filled on the device.
     */
    public static class OPSDataItem {
        /**
         * A sentinel outside the range of real answers; isPositiveAnswer treats it as not answered
         * whatever the text holds.
         */
        public static final long ANSWER_UNDEFINED = -1;
        public static final long ANSWER_VALUE = 1;
        public static final String TYPE_INTEGER = "integer";
        public static final String TYPE_PRICE = "price";

        @SerializedName("id")
        private long objectID;
        private String name;
        private String type;
        @SerializedName("field_type")
        private String fieldType;
        private String unit;
        private String info;
        private boolean mandatory;
        private boolean support_photo;
        @SerializedName("summary_screen_question_type")
        private String summaryScreenQuestionType;
        @SerializedName("selectable_key")
        private long selectableKey;
        private long order;
        private List<OPSOption> options = new ArrayList<>();
        /**
         * ANSWER_UNDEFINED until answered; then ANSWER_VALUE, or a count the item holds.
         */
        private long answer = ANSWER_UNDEFINED;
        private String answerValue;
        String photo_path;
        private int photo_rotation;
        private boolean photoUploaded;

        public long getObjectID() {
            return objectID;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getFieldType() {
            return fieldType;
        }

        public String getUnit() {
            return unit;
        }

        public String getInfo() {
            return info;
        }

        public boolean isMandatory() {
            return mandatory;
        }

        public boolean isSupport_photo() {
            return support_photo;
        }

        public String getSummaryScreenQuestionType() {
            return summaryScreenQuestionType;
        }

        public List<OPSOption> getOptions() {
            return options;
        }

        public long getSelectableKey() {
            return selectableKey;
        }

        /**
         * Position of the question within its category (ascending); absent = 0.
         */
        public long getOrder() {
            return order;
        }

        public long getAnswer() {
            return answer;
        }

        public String getAnswerValue() {
            return answerValue;
        }

        /**
         * Sets the code and the text together. isPositiveAnswer and the report builders read both,
         * so an answer should never be changed through only one of them.
         */
        public void setAnswer(long answer, String answerValue) {
            this.answer = answer;
            this.answerValue = answerValue;
        }

        /**
         * Answered with anything but a zero or a no.
         */
        public boolean isPositiveAnswer() {
            // Examples: answer -1 gives false; answer 1 with text "0", "No", "FALSE", "" or null
            // gives false; text "3" or "yes" gives true. Only the photo collection below uses this
            // check.
            return answer != ANSWER_UNDEFINED && !TextUtils.isEmpty(answerValue) && !"0".equals(answerValue)
                    && !"false".equalsIgnoreCase(answerValue) && !"no".equalsIgnoreCase(answerValue);
        }

        /**
         * Every item is shown; none of the items' rules hides one.
         */
        public boolean shouldBeDisplayed(List<OPSDataItem> siblings) {
            return true;
        }

        public String getPhotoPath() {
            return photo_path;
        }

        /**
         * The photo collection reads photo_path directly. An empty or null path keeps the item out
         * of the photos to upload, even if the item supports photos.
         */
        public void setPhotoPath(String photoPath) {
            this.photo_path = photoPath;
        }

        public int getPhoto_rotation() {
            return photo_rotation;
        }

        public void setPhoto_rotation(int photo_rotation) {
            this.photo_rotation = photo_rotation;
        }

        public boolean isPhotoUploaded() {
            return photoUploaded;
        }

        public void setPhotoUploaded(boolean photoUploaded) {
            this.photoUploaded = photoUploaded;
        }
    }

    /**
     * A choice offered by a data item. The selected flag changes only through setSelected.
     */
    public static class OPSOption {
        @SerializedName("id")
        private long objectID;
        private String name;
        private String value;
        private boolean selected;

        public long getObjectID() {
            return objectID;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

/**
 * A sequence of screens, chosen by selectableKey when it is nested under a screen. The type
 * constants are matched case-insensitively by createFragment. SCREEN_TYPE_YMCO_SUMMARY and
 * SCREEN_TYPE_YOUNGS_MARKET_SUMMARY hold the same text, so either one selects the same fragment.
 */
public static class OPSScreenFlow implements Cloneable {
    public static final String SCREEN_TYPE_ACCOUNT_SELECTION = "Accounts";
    public static final String SCREEN_TYPE_YMCO_SUMMARY = "YMCOSummary";
    public static final String SCREEN_TYPE_BUTTONS = "Buttons";
    public static final String SCREEN_TYPE_BRANDS = "Brands";
    public static final String SCREEN_TYPE_RECENT = "RecentUploads";
    public static final String SCREEN_TYPE_SURVEY = "Survey";

    public static final String SCREEN_TYPE_YOUNGS_MARKET_SUMMARY = "YMCOSummary";
    public static final String SCREEN_TYPE_OPTIONS = "Options";
    public static final String SCREEN_TYPE_SCORECARD = "Scorecard";
    public static final String SCREEN_TYPE_SCORE_SUMMARY = "ScoreSummary";
    public static final String SCREEN_TYPE_LAGUNATORS_SUMMARY = "LagunatorsSummary";

    private String name;
    @SerializedName("id")
    private long objectID;
    /**
     * The id of the data item whose selection leads into this flow. findNextScreen compares it
     * with the chosen item's id.
     */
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

    /**
     * Has no default value, so it stays null when the JSON carries no screens. The find-screen
     * methods return null in that case.
     */
    List<OPSScreen> screens;


    /**
     * Object.clone is a shallow copy, so the clone shares this flow's screens list and every
     * screen in it with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public List<OPSScreen> getScreens() {
        return screens;
    }

    /**
     * Clears isInReport on every screen of this flow and of all nested sub-flows, at any depth.
     * Run it before marking the screens of a new report.
     */
    public void markAllScreensAsNotInReport() {
        for (OPSScreen screen : getScreens()) {
            screen.isInReport = false;
            for (OPSScreenFlow subflow : screen.getScreensFlow()) {
                subflow.markAllScreensAsNotInReport();
            }
        }
    }

    /**
     * Appends one object per reported screen to the given array and returns that same array. Each
     * object has the form {"screen": id, "answers": [{"question": id, "response": text}, ...]}.
     * Sub-flows are visited after their screen, so their entries follow the parent's. Only two
     * category levels are read: a screen's categories and their direct sub-categories.
     */
    public JSONArray fillWithAnswersData(JSONArray answers) {
        try {
            for (OPSScreen screen : this.screens) {
                if (screen.isInReport) {
                    JSONObject answer = new JSONObject();
                    JSONArray responses = new JSONArray();
                    answer.put("screen", screen.getObjectID());
                    for (OPSControlCategory queCategory : screen.controlCategories) {
                        // A category counts when it is active, or when it is the screen's only
                        // category. Example: a screen with one category reports it even if it was
                        // never set active, while a screen with three reports only the active
                        // ones.
                        if (queCategory.getActive() || 1 == screen.controlCategories.size()) {
                            for (OPSDataItem dataItem : queCategory.getDataItems()) {
                                // Items typed "SF", in any case, are never sent as responses.
                                if (!("SF".equalsIgnoreCase(dataItem.getType())) && (dataItem.shouldBeDisplayed(queCategory.getDataItems()))) {
                                    // A null answer text is skipped, but an empty string is still
                                    // sent as a response.
                                    if (dataItem.getAnswerValue() != null) {
                                        JSONObject response = new JSONObject();
                                        response.put("question", dataItem.getObjectID());
                                        response.put("response", dataItem.getAnswerValue());
                                        responses.put(response);
                                    }
                                }
                            }

                            for (OPSControlCategory controlCategory : queCategory.getControlCategories()) {
                                // The same sole-category rule is applied again, this time counting
                                // the sub-categories of the parent category.
                                if (controlCategory.getActive() || 1 == queCategory.getControlCategories().size()) {
                                    for (OPSDataItem dataItem : controlCategory.getDataItems()) {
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
                    answer.put("answers", responses);
                    // A screen with no responses is left out of the array. Its sub-flows are still
                    // visited, but only because the screen itself is in the report.
                    if (responses.length() > 0)
                        answers.put(answer);
                    for (OPSScreenFlow subflow : screen.getScreensFlow()) {
                        subflow.fillWithAnswersData(answers);
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error is recorded and ends the whole walk. The array is returned holding
            // whatever was added before the error.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return answers;
    }

    /**
     * Collects the items on reported screens that support photos, have a photo path and a positive
     * answer, depth-first into the given list, and returns that list. Sub-categories of a counted
     * category are all searched here, whether or not they are active.
     */
    public List<OPSDataItemWithScreenID> fillWithDataItemsWithPhotos(ArrayList<OPSDataItemWithScreenID> dataItemsWithPhotos) {
        try {
            for (OPSScreen screen : this.screens) {
                if (screen.isInReport) {
                    JSONObject answer = new JSONObject();
                    JSONArray responses = new JSONArray();
                    answer.put("screen", screen.getObjectID());
                    for (OPSControlCategory queCategory : screen.controlCategories) {
                        if (queCategory.getActive() || 1 == screen.controlCategories.size()) {
                            for (OPSDataItem dataItem : queCategory.getDataItems()) {
                                if ((dataItem.shouldBeDisplayed(queCategory.getDataItems())
                                        && dataItem.isSupport_photo()
                                        && !TextUtils.isEmpty(dataItem.photo_path)
                                        && dataItem.isPositiveAnswer())
                                ) {
                                    // Pairs the item with the id of the screen it sits on, because
                                    // each item is later handled with its screen id.
                                    dataItemsWithPhotos.add(new OPSDataItemWithScreenID(this, dataItem, screen.getObjectID()));
                                }
                            }

                            for (OPSControlCategory controlCategory : queCategory.getControlCategories()) {
                                for (OPSDataItem dataItem : controlCategory.getDataItems()) {
                                    if ((dataItem.shouldBeDisplayed(controlCategory.getDataItems())
                                            && dataItem.isSupport_photo()
                                            && !TextUtils.isEmpty(dataItem.photo_path)
                                            && dataItem.isPositiveAnswer())
                                    ) {
                                        dataItemsWithPhotos.add(new OPSDataItemWithScreenID(this, dataItem, screen.getObjectID()));
                                    }
                                }
                            }
                        }
                    }
                    for (OPSScreenFlow subflow : screen.getScreensFlow()) {
                        subflow.fillWithDataItemsWithPhotos(dataItemsWithPhotos);
                    }
                }
            }
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return dataItemsWithPhotos;
    }

    /**
     * Returns null at once when no list is given to fill. Otherwise it adds each report whose
     * parent control category is a counted category, or one of its direct sub-categories, on a
     * reported screen. A report is added once for each matching category that holds it, and the
     * walk continues into sub-flows.
     */
    public List<SessionManager.CPGReport> filteredNestedTHSReportsToUpload(List<SessionManager.CPGReport> reportsWithPhotos, ArrayList<SessionManager.CPGReport> response) {
        if (response == null)
            return null;
        try {
            for (OPSScreen screen : this.screens) {
                if (screen.isInReport) {
                    for (OPSControlCategory queCategory : screen.controlCategories) {
                        if (queCategory.getActive() || 1 == screen.controlCategories.size()) {
                            for (SessionManager.CPGReport report : reportsWithPhotos) {
                                if (report.getParentControlCategory() == queCategory.getObjectID()) {
                                    response.add(report);
                                }
                            }
                            for (OPSControlCategory subQueCategory : queCategory.getControlCategories()) {
                                for (SessionManager.CPGReport report : reportsWithPhotos) {
                                    if (report.getParentControlCategory() == subQueCategory.getObjectID()) {
                                        response.add(report);
                                    }
                                }
                            }
                        }
                    }
                    for (OPSScreenFlow subscreen : screen.getScreensFlow()) {
                        subscreen.filteredNestedTHSReportsToUpload(reportsWithPhotos, response);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, not only a JSON one, is recorded and ends the walk. The partly filled
            // list is still returned.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return response;
    }


    /**
     * Searches every screen, whether or not it is in the report. Each screen's categories are
     * searched before its sub-flows, and the first matching item found is returned.
     */
    public OPSDataItem findDataItemByID(long id) {
        for (OPSScreen screen : this.getScreens()) {
            for (OPSControlCategory cat : screen.getControlCategories()) {
                OPSDataItem item = cat.findDataItemByID(id);
                if (null != item) {
                    return item;
                }
            }
            for (OPSScreenFlow subscreen : screen.getScreensFlow()) {
                OPSDataItem item = subscreen.findDataItemByID(id);
                if (null != item) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Skips screens outside the report. A category is searched when it is active or has exactly
     * one sub-category of its own; within it the match ignores case, and sub-flows are searched
     * after the screen's categories.
     */
    public OPSDataItem findDataItemBySummaryScreenQuestionType(String questionType) {
        for (OPSScreen screen : this.getScreens()) {
            if (!screen.isInReport) {
                continue;
            }
            for (OPSControlCategory cat : screen.getControlCategories()) {
                if (cat.getActive() || 1 == cat.getControlCategories().size()) {
                    OPSDataItem item = cat.findDataItemBySummaryScreenQuestionType(questionType);
                    if (null != item) {
                        return item;
                    }
                }
            }
            for (OPSScreenFlow subscreen : screen.getScreensFlow()) {
                OPSDataItem item = subscreen.findDataItemBySummaryScreenQuestionType(questionType);
                if (null != item) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same screen and category filter as the summary-type search, returning the first
     * item of the given type, compared ignoring case.
     */
    public OPSDataItem findFirstDataItemByType(String type) {
        for (OPSScreen screen : this.getScreens()) {
            if (!screen.isInReport) {
                continue;
            }
            for (OPSControlCategory cat : screen.getControlCategories()) {
                if (cat.getActive() || 1 == cat.getControlCategories().size()) {
                    OPSDataItem item = cat.findFirstDataItemByType(type);
                    if (null != item) {
                        return item;
                    }
                }
            }
            for (OPSScreenFlow subscreen : screen.getScreensFlow()) {
                OPSDataItem item = subscreen.findFirstDataItemByType(type);
                if (null != item) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * With willGoDeep false, only this flow's own screens are compared. With true, each screen is
     * compared and then its sub-flows are searched before the next screen, so a nested match can
     * be returned ahead of a later screen in this flow.
     */
    public OPSScreen findScreenByID(long screenObjectID, boolean willGoDeep) {
        if (null == screens)
            return null;
        for (OPSScreen screen : screens) {
            if (screenObjectID == screen.getObjectID()) {
                return screen;
            }
            if (willGoDeep && null != screen.getScreensFlow()) {
                for (OPSScreenFlow flow : screen.getScreensFlow()) {
                    OPSScreen goDeeperScreen = flow.findScreenByID(screenObjectID, true);
                    if (null != goDeeperScreen) {
                        return goDeeperScreen;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null type gives null. Otherwise the search always goes deep, screen first and then its
     * sub-flows, comparing the type while ignoring case.
     */
    public OPSScreen findScreenByType(String type) {
        if (null == screens) {
            return null;
        }
        if (type == null)
            return null;
        for (OPSScreen screen : screens) {
            if (screen.type.equalsIgnoreCase(type)) {
                return screen;
            }
            if (null != screen.getScreensFlow()) {
                for (OPSScreenFlow flow : screen.getScreensFlow()) {
                    OPSScreen goDeeperScreen = flow.findScreenByType(type);
                    if (null != goDeeperScreen) {
                        return goDeeperScreen;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gives the same result as findScreenByID(id, true).
     */
    public OPSScreen findScreenByID(long screenObjectID) {
        if (null == screens)
            return null;
        for (OPSScreen screen : screens) {
            if (screen.getObjectID() == screenObjectID) {
                return screen;
            }
            if (null != screen.getScreensFlow()) {
                for (OPSScreenFlow flow : screen.getScreensFlow()) {
                    OPSScreen goDeeperScreen = flow.findScreenByID(screenObjectID);
                    if (null != goDeeperScreen) {
                        return goDeeperScreen;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Example: flow A has screen s1 with sub-flow B, B has screen s2 with sub-flow C, and C has
     * screen s3. A.findScreenFlowByScreenID(s1) gives A, and both s2 and s3 give B. A screen met
     * directly gives this flow; a deeper screen gives the sub-flow, directly under one of this
     * flow's screens, whose subtree holds it.
     */
    public OPSScreenFlow findScreenFlowByScreenID(long screenObjectID, OPSScreenFlow completeScreenFlow) {
        if (null == screens)
            return null;
        for (OPSScreen screen : screens) {
            if (screenObjectID == screen.getObjectID()) {
                return this;
            }
            if (null != screen.getScreensFlow()) {
                for (OPSScreenFlow flow : screen.getScreensFlow()) {
                    OPSScreenFlow goDeeperScreenFlow = flow.findScreenFlowByScreenID(screenObjectID, completeScreenFlow);
                    if (null != goDeeperScreenFlow) {
                        return flow;
                    }
                }
            }
        }
        return null;
    }

    /**
     * With the flows from the example above, A.findParentScreenFlowForScreenID(s1, root) gives
     * root, and both s2 and s3 give A. A screen directly in this flow gives the flow that was
     * passed in; one found in any sub-flow gives this flow.
     */
    public OPSScreenFlow findParentScreenFlowForScreenID(long screenObjectID, OPSScreenFlow completeScreenFlow) {
        if (null == screens)
            return null;
        for (OPSScreen screen : screens) {
            if (screenObjectID == screen.getObjectID()) {
                return completeScreenFlow;
            }
            if (null != screen.getScreensFlow()) {
                for (OPSScreenFlow flow : screen.getScreensFlow()) {
                    OPSScreenFlow goDeeperScreenFlow = flow.findScreenFlowByScreenID(screenObjectID, completeScreenFlow);
                    if (null != goDeeperScreenFlow) {
                        return this;
                    }
                }
            }
        }
        return null;
    }

    /**
     * An answered item with a photo, and the screen it was answered on.
     */
    public static class OPSDataItemWithScreenID {
        private final OPSDataItem item;
        private final long screenID;

        OPSDataItemWithScreenID(OPSScreenFlow flow, OPSDataItem item, long screenID) {
            this.item = item;
            this.screenID = screenID;
        }

        public OPSDataItem getItem() {
            return item;
        }

        public long getScreenID() {
            return screenID;
        }
    }
}
}
