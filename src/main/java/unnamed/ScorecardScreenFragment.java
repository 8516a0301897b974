/*
 * Shows one scorecard screen as a two-level category picker above a list of data items. onCreate
 * finds the screen in the current report's screen flow, using the id that newInstance stored.
 * onCreateView builds a horizontal category strip, a horizontal sub-category strip and a vertical
 * data list, and onResume attaches the click listeners. selectedIndex, selectedSubIndex and the
 * beans' selected flags track the position; selectCategory, selectSubCategory, goNext and
 * goPrevious move it, and updateButtons relabels the next button. Past the last category, goNext
 * hands off to the next screen in the flow.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.API.beans.OPSBeans;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSControlCategory;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSScreen;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSScreenFlow;
import com.mibedor.cpgcamera.adapters.DataItemAdapter;
import com.mibedor.cpgcamera.adapters.OnDataChangedListener;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.OpsAppModule;

import java.util.Iterator;
import java.util.List;

public class ScorecardScreenFragment extends BaseFragment implements BackPressHandler, ScreenNavigator, DataItemCallback, SelectableKeyHandler, TitleProvider, OnDataChangedListener {

    private static final String SCREEN_ID_KEY = "ScorecardScreenFragment.SCREEN_ID_KEY";
    private static final String TAG = ScorecardScreenFragment.class.getSimpleName();
    /**
     * Index of the shown category within the screen's control categories. It is package-visible
     * because CategorySelectListener compares tapped positions against it.
     */
    int selectedIndex = 0;
    /**
     * Index of the shown sub-category within the selected category's sub-list; it is 0 when there
     * are none.
     */
    private int selectedSubIndex = 0;
    private Button prevButton;
    private Button nextButton;
    private LinearLayout bottomBar;
    private LinearLayout messageLayout;
    private TextView titleText;
    private RecyclerView categoryRecycler;
    private RecyclerView subCategoryRecycler;
    private RecyclerView dataRecycler;
    private ControlSubCategoryAdapter subCategoryAdapter;
    private DataItemAdapter dataAdapter;
    OPSBeans.OPSScreen screen;
    ControlCategoryAdapter categoryAdapter;

    /**
     * Marks the target screen as part of the report, then replaces this fragment with the one
     * OPSBeans.createFragment builds for that screen.
     */
    void openScreen(OPSBeans.OPSScreen short_screen) {
        short_screen.isInReport = true;
        mainListener.replaceFragment(40, OPSBeans.createFragment(short_screen), true, true, false, null);
    }

    @Override
    public void openScreen(int screenId, boolean addToBackStack, boolean animate, String... args) {
        mainListener.showFragmentAnimated(screenId, addToBackStack, true, animate, args);
    }

    /**
     * Stores the screen id in the arguments bundle, so onCreate can resolve the screen again when
     * the fragment is recreated.
     */
    public synchronized static ScorecardScreenFragment newInstance(long l) {
        ScorecardScreenFragment scorecardscreenfragment;
        scorecardscreenfragment = new ScorecardScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(SCREEN_ID_KEY, l);
        scorecardscreenfragment.setArguments(bundle);
        return scorecardscreenfragment;
    }

    /**
     * Either adapter is null until onCreateView has run, hence the checks.
     */
    private void refreshAdapters() {
        if (categoryAdapter != null)
            categoryAdapter.notifyDataSetChanged();

        if (subCategoryAdapter != null)
            subCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The screen is resolved from the session's current report, so a report must be loaded
        // before this fragment is created.
        long screenId = getArguments().getLong(SCREEN_ID_KEY);
        screen = SessionManager.getCurrentReport().getRootOPSScreenFlow().findScreenByID(screenId, true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGropup, Bundle save) {
        View view = layoutInflater.inflate(R.layout.score_card_screen_fragment, viewGropup, false);

        nextButton = view.findViewById(R.id.nexbutton);
        prevButton = view.findViewById(R.id.prevbutton);
        bottomBar = view.findViewById(R.id.bottombar);
        messageLayout = view.findViewById(R.id.message_layout);
        titleText = view.findViewById(R.id.message);
        LinearLayoutManager hori1 = new LinearLayoutManager(getActivity());
        // 0 is LinearLayoutManager.HORIZONTAL, so both category strips scroll sideways.
        hori1.setOrientation(0);
        LinearLayoutManager hori2 = new LinearLayoutManager(getActivity());
        hori2.setOrientation(0);

        // Restores the position from the beans' selected flags, each index defaulting to 0. The
        // order matters because findSelectedSubIndex reads selectedIndex.
        selectedIndex = findSelectedCategoryIndex();
        selectedSubIndex = findSelectedSubIndex();
        categoryRecycler = (RecyclerView)view.findViewById(R.id.category_recycler);
        categoryAdapter = new ControlCategoryAdapter(this, screen.getControlCategories());
        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setLayoutManager(hori1);

        subCategoryRecycler = (RecyclerView) view.findViewById(R.id.scorecard_category_recycler);
        // Needs at least one category, since it reads the category at selectedIndex.
        subCategoryAdapter = new ControlSubCategoryAdapter(this, screen.getControlCategories().get(selectedIndex).getControlCategories());
        subCategoryRecycler.setAdapter(subCategoryAdapter);
        subCategoryRecycler.setLayoutManager(hori2);
        subCategoryRecycler.setBackgroundResource(R.color.bkg_cell_gray);

        dataRecycler = (RecyclerView) view.findViewById(R.id.data_recycler);
        LinearLayoutManager linearlayoutmanager_vert = new LinearLayoutManager(getActivity());
        dataRecycler.setLayoutManager(linearlayoutmanager_vert);
        dataRecycler.addItemDecoration(new SpacingItemDecoration(1));
        dataRecycler.addItemDecoration(new DrawableDividerDecoration(getActivity()));
        dataRecycler.addItemDecoration(new DrawableDividerDecoration(getActivity(), R.drawable.divider_white_heavy));
        dataAdapter = new DataItemAdapter(this, getActivity());
        dataAdapter.listener = this;
        dataRecycler.setAdapter(dataAdapter);

        // With a single category, both strips are hidden and the data list shows that category's
        // items. If it has none, the list shows the items and object id of its first sub-category
        // instead.
        if (screen.getControlCategories() != null && screen.getControlCategories().size() < 2) {
            categoryRecycler.setVisibility(View.GONE);
            subCategoryRecycler.setVisibility(View.GONE);
            List<OPSDataItem> list = screen.getControlCategories().get(0).getDataItems();
            long sum = screen.getControlCategories().get(0).getObjectID();
            if (list == null || list.size() < 1) {
                List<OPSControlCategory> subs = screen.getControlCategories().get(0).getControlCategories();
                if (subs != null && subs.size() > 0) {
                    list = subs.get(0).getDataItems();
                    sum = subs.get(0).getObjectID();
                }
            }
            if (list != null && list.size() > 0) {
                dataAdapter.setItems(list);
                dataAdapter.setCategoryCode(screen.getUnit());
                dataAdapter.setCategoryId(sum);
                messageLayout.setVisibility(View.GONE);
                // Selects category 0 as active, which sets its flags and syncs the indices and
                // buttons.
                selectCategory(0, true);
            }
        } else {
            // With several categories, the restored category is reselected with its own active
            // flag, and both strips scroll to the restored positions.
            screen.getControlCategories().get(selectedIndex).setSelected(true);
            selectCategory(selectedIndex, screen.getControlCategories().get(selectedIndex).getActive());
            categoryRecycler.scrollToPosition(selectedIndex);
            subCategoryRecycler.scrollToPosition(selectedSubIndex);
        }

        nextButton.setOnClickListener(new NextClickListener(this));
        prevButton.setOnClickListener(new PreviousClickListener(this));
        // A lone category with no sub-categories, on a screen not of type "Buttons", has nowhere
        // to step. The bar then shows only a "Continue" button, relabelled "Done" when the next
        // screen in the flow is a ScoreSummary.
        if (1 == categoryAdapter.getItemCount() && subCategoryAdapter.getItemCount() == 0 && !screen.getType().equalsIgnoreCase("Buttons")) {
            bottomBar.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.GONE);
            nextButton.setText("Continue");
            messageLayout.setVisibility(View.GONE);
            OPSScreenFlow rootOpsScreenFlow = SessionManager.getCurrentReport().getRootOPSScreenFlow();
            OPSScreen flow = rootOpsScreenFlow.findScreenByID(screen.getObjectID()).findNextScreen(rootOpsScreenFlow);
            flow.isInReport = true;
            if (flow.getType().equalsIgnoreCase("ScoreSummary"))
                nextButton.setText("Done");
        }

        // Screens of type "Buttons" keep the bottom bar as the layout defines it; all other
        // screens show it.
        if (!screen.getType().equalsIgnoreCase("Buttons"))
            bottomBar.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public final String getTitle() {
        return screen.getName();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fresh listeners are installed on every resume, so taps reach this fragment's current
        // state.
        categoryAdapter.setListener(new CategorySelectListener(this));
        subCategoryAdapter.setListener(new ScoreItemClickListener(this));
        // Finds the first category that has an "SF" data item and sets its answer to the number of
        // nested THS reports on the current report, or 0 when that list is null. The data list
        // refreshes only when the value changes, and later categories are not checked. Example: an
        // answer of 2 with three nested reports becomes 3.
        Iterator<OPSBeans.OPSControlCategory> it = screen.getControlCategories().iterator();
        do {
            if (!it.hasNext()) {
                break;
            }
            OPSDataItem unit = it.next().findFirstDataItemByType("SF");
            if (unit == null) {
                continue;
            }
            long l = unit.getAnswer();
            int size = 0;
            if(SessionManager.getCurrentReport().getNestedTHSReports() != null){
                size = SessionManager.getCurrentReport().getNestedTHSReports().size();
            }
            if(l != size){
                unit.setAnswer(size, "" + size);
                dataAdapter.notifyDataSetChanged();
            }
            break;
        } while (true);
        refreshAdapters();
    }

    /**
     * Clears the selected flag on every sub-category of category i; that sub-list must be
     * non-null.
     */
    private void deselectSubCategories(int i) {
        for (OPSBeans.OPSControlCategory controlcategory : screen.getControlCategories().get(i).getControlCategories()) {
            controlcategory.setSelected(false);
        }
        subCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first category flagged selected, or 0 when none is.
     */
    private int findSelectedCategoryIndex() {
        for (int i = 0; i < screen.getControlCategories().size(); i++) {
            if (((screen.getControlCategories().get(i)).getSelected()))
                return i;
        }
        return 0;
    }

    private int findSelectedSubIndex() {
        int result = 0;
        if (screen.getControlCategories() != null && selectedIndex < screen.getControlCategories().size()) {
            List<OPSControlCategory> cts = screen.getControlCategories().get(selectedIndex).getControlCategories();
            for (int i = 0; cts != null && i < cts.size(); i++) {
                if (cts.get(i).getSelected()) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the flagged sub-category of category i. If none is flagged, it flags the first one
     * and returns it, which needs a non-empty sub-list. Returns null when i is out of range.
     */
    private OPSBeans.OPSControlCategory getSelectedSubCategory(int i) {
        if (screen.getControlCategories() != null && i < screen.getControlCategories().size()) {
            for (OPSBeans.OPSControlCategory controlcategory : screen.getControlCategories().get(i).getControlCategories()) {
                if (controlcategory.getSelected()) {
                    return controlcategory;
                }
            }
            screen.getControlCategories().get(i).getControlCategories().get(0).setSelected(true);
            return screen.getControlCategories().get(i).getControlCategories().get(0);
        } 
        return null;
    }

    /**
     * Steps forward in this order: the next sub-category of an active category, then the next
     * category, then leaving the screen at the very end. Example: with 3 sub-categories and
     * selectedSubIndex 2, the first test fails and the category index moves on instead.
     */
    final void goNext() {
        if (screen.getControlCategories().get(selectedIndex).getActive() && selectedSubIndex + 1 < subCategoryAdapter.getItemCount()) {
            selectSubCategory(selectedSubIndex + 1);
            subCategoryRecycler.scrollToPosition(selectedSubIndex);
        } else if (selectedIndex + 1 < categoryAdapter.getItemCount()) {

            // The old category's flag is cleared before selectedIndex advances, because
            // selectCategory works from the new index.
            screen.getControlCategories().get(selectedIndex).setSelected(false);
            selectedIndex++;
            screen.getControlCategories().get(selectedIndex).setSelected(true);
            categoryRecycler.scrollToPosition(selectedIndex);
            selectCategory(selectedIndex, screen.getControlCategories().get(selectedIndex).getActive());
            categoryAdapter.notifyDataSetChanged();
        } else {
            // The screen is left only under the OPS app module, and only once every category
            // reports its mandatory fields defined; otherwise an alert asks for the missing
            // fields. A ScoreSummary next screen is opened only after the user confirms through
            // SubmitScreenListener.
            if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof OpsAppModule) {
                if (categoryAdapter.allMandatoryDefined()) {
                    OPSScreenFlow rootOpsScreenFlow = SessionManager.getCurrentReport().getRootOPSScreenFlow();
                    OPSScreen flow = rootOpsScreenFlow.findScreenByID(screen.getObjectID()).findNextScreen(rootOpsScreenFlow);

                    if (flow.getType().equalsIgnoreCase("ScoreSummary")) {
                        new AlertDialog.Builder(getActivity()).setMessage("Submit Scorecard?").setPositiveButton("Submit", new SubmitScreenListener(this, flow)).setNegativeButton(R.string.cancel, null).show();
                    } else if (flow.getType().equalsIgnoreCase("YMCOSummary")) {
                        openScreen(flow);
                    } else
                        openScreen(flow);
                } else
                    new AlertDialog.Builder(getActivity()).setMessage("Please fill out all required fields").setPositiveButton(android.R.string.ok, null)
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        }
        // Runs on every path, including dialogs and screen hand-offs, so the button labels match
        // the current indices.
        updateButtons();
    }

    /**
     * Mirrors goNext but never leaves the screen; at the first sub-category of the first category,
     * nothing moves.
     */
    final void goPrevious() {
        if (screen.getControlCategories().get(selectedIndex).getActive() && selectedSubIndex > 0) {
            selectSubCategory(selectedSubIndex - 1);
            subCategoryRecycler.scrollToPosition(selectedSubIndex);
        } else if (selectedIndex > 0) {

            screen.getControlCategories().get(selectedIndex).setSelected(false);
            selectedIndex--;
            screen.getControlCategories().get(selectedIndex).setSelected(true);
            categoryAdapter.notifyDataSetChanged();
            categoryRecycler.scrollToPosition(selectedIndex);
            selectCategory(selectedIndex, screen.getControlCategories().get(selectedIndex).getActive());
        }
        updateButtons();
    }

    /**
     * Makes category i the only selected one and stores bool as its active flag; an out-of-range i
     * or a null list changes nothing. A category without sub-categories shows its own items when
     * active and the message layout otherwise. A category with sub-categories marks each one
     * active, shows the strip and loads the flagged sub-category's items; when inactive, it greys
     * the strip and hides the data list.
     */
    final void selectCategory(int i, boolean bool) {
        if (screen.getControlCategories() == null || i >= screen.getControlCategories().size()) {
            return;
        } else {
            int j = 0;
            for (OPSBeans.OPSControlCategory opscontrolcategory : screen.getControlCategories()) {
                // j++ compares before it increments, so only the entry at index i ends up true.
                opscontrolcategory.setSelected(i == j++);
            }

            screen.getControlCategories().get(i).setActive(bool);
            List<OPSControlCategory> list = screen.getControlCategories().get(i).getControlCategories();
            if (list == null || list.size() == 0) {
                subCategoryRecycler.setVisibility(View.GONE);
                subCategoryAdapter.setCategories(list, bool);
                List<OPSDataItem> list1 = screen.getControlCategories().get(i).getDataItems();
                if (bool && list1 != null && list1.size() > 0) {
                    dataAdapter.setItems(list1);

                    // Takes the first category with an "SF" item. When the flow yields a screen
                    // after this one for that item's object id, it uses that screen's unit as the
                    // category code and the selected category's id.
                    for (OPSControlCategory opscontrolcategory1 : screen.getControlCategories()) {
                        OPSDataItem item = opscontrolcategory1.findFirstDataItemByType("SF");
                        if (item == null) {
                            continue;
                        }

                        OPSScreenFlow rootOpsScreenFlow = SessionManager.getCurrentReport().getRootOPSScreenFlow();

                        OPSScreen flow = rootOpsScreenFlow.findScreenByID(screen.getObjectID());
                        flow = screen.findNextScreen(rootOpsScreenFlow, item.getObjectID());
                        if (flow != null) {
                            dataAdapter.setCategoryCode(flow.getUnit());
                            long k = screen.getControlCategories().get(i).getObjectID();
                            dataAdapter.setCategoryId(k);
                        }

                        break;
                    }

                    dataRecycler.setVisibility(View.VISIBLE);
                    messageLayout.setVisibility(View.GONE);
                } else {
                    dataRecycler.setVisibility(View.GONE);
                    messageLayout.setVisibility(View.VISIBLE);
                }

                // The index fields are set before updateButtons, which reads them to label the
                // next button.
                selectedIndex = i;
                selectedSubIndex = findSelectedSubIndex();
                updateButtons();
            } else {
                for (OPSControlCategory opscontrolcategory : list) {
                    opscontrolcategory.setActive(true);
                }

                subCategoryAdapter.setCategories(list, bool);
                subCategoryRecycler.setVisibility(View.VISIBLE);
                selectedIndex = i;
                selectedSubIndex = findSelectedSubIndex();
                subCategoryRecycler.scrollToPosition(selectedSubIndex);
                OPSControlCategory controlcategory = getSelectedSubCategory(selectedIndex);
                if (controlcategory != null) {
                    dataAdapter.setItems(controlcategory.getDataItems());
                    dataAdapter.setCategoryCode(screen.getUnit());
                    dataAdapter.setCategoryId(controlcategory.getObjectID());
                }
                subCategoryRecycler.setBackgroundResource(bool ? R.color.bkg_cell : R.color.bkg_cell_gray);
                dataRecycler.setVisibility(bool ? View.VISIBLE : View.GONE);
                messageLayout.setVisibility(bool ? View.GONE : View.VISIBLE);
                // Quotes the category name in the message that is shown while the category is
                // inactive.
                String s = "\"" + screen.getControlCategories().get(i).getName() + "\"";
                titleText.setText(s);
                updateButtons();
            }
        }
    }

    /**
     * Clears every sub-category flag of the current category before flagging i, so only i stays
     * selected, then loads i's items into the data list.
     */
    final void selectSubCategory(int i) {
        deselectSubCategories(selectedIndex);

        subCategoryAdapter.getCategory(i).setSelected(true);

        dataAdapter.setItems(subCategoryAdapter.getCategory(i).getDataItems());

        dataAdapter.setCategoryCode(screen.getUnit());
        dataAdapter.setCategoryId(subCategoryAdapter.getCategory(i).getObjectID());
        selectedSubIndex = i;

        updateButtons();
    }

    /**
     * Previous is disabled only at the first sub-category of the first category. Next reads
     * "Continue" when both indices are on their last entries, with an empty list counting as last,
     * and "Next item" otherwise. Example: category 2 of 3, even at its last sub-category, still
     * reads "Next item".
     */
    private void updateButtons() {
        boolean board1 = false;
        boolean board2 = false;

        if (selectedSubIndex == 0 && selectedIndex == 0) {
            prevButton.setEnabled(false);
        } else {
            prevButton.setEnabled(true);
        }

        if (selectedSubIndex + 1 == subCategoryAdapter.getItemCount() || subCategoryAdapter.getItemCount() == 0) {
            board1 = true;
        }

        if (selectedIndex + 1 == categoryAdapter.getItemCount() || categoryAdapter.getItemCount() == 0) {
            board2 = true;
        }

        if (board1 && board2) {
            nextButton.setText("Continue");
        } else {
            nextButton.setText("Next item");
        }
    }

    @Override
    public final void openOptions(OPSDataItem dataItem) {
        OPSBeans.OPSScreen screen1;
        screen1 = new OPSScreen();
        screen1.setType("Options");
        OptionListFragment options = (OptionListFragment) (OPSBeans.createFragment(screen1));
        options.dataItem = dataItem;
        mainListener.replaceFragment(40, options, true, true, false, null);
    }

    @Override
    public final void onDataChanged() {
        refreshAdapters();
    }

    @Override
    public final void openNextScreen(long l){
        OPSScreenFlow rootOpsScreenFlow = SessionManager.getCurrentReport().getRootOPSScreenFlow();
        OPSScreen nextScreen = rootOpsScreenFlow.findScreenByID(screen.getObjectID());
        nextScreen = nextScreen.findNextScreen(rootOpsScreenFlow, l);
        if (nextScreen.getType().equalsIgnoreCase("ScoreSummary"))
            new AlertDialog.Builder(getActivity()).setMessage("Submit Scorecard?").setPositiveButton("Submit", new SubmitNextScreenListener(this, nextScreen)).setNegativeButton(R.string.cancel, null).show();
        else
            openScreen(nextScreen);
    }

    public final boolean hasCustomNavigation() {
        return true;
    }
}
