/*
 * Lets the user tap brands, and for some OPP brand types their varietals, to build the brand list
 * of the current report's THS or OPP data. Brand taps are kept in clickCounts keyed by brand id,
 * and per-varietal taps in varietalCounts. The brands shown for each category are kept in
 * brandsByCategory, and the listener classes read and write these fields directly. onCreateView
 * builds the category list and brand grid; when report data is being added or edited, it also
 * seeds clickCounts from that data and replays category clicks. selectBrand places a tapped brand
 * in a category and counts the tap, and the save listener copies clickCounts into the report.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.activities.ActivitySearchBrand;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BrandSelectionFragment extends BrandListFragment implements BackPressHandler, BrandListener, VarietalSelectListener {


    /**
     * Whether the active module is the THS module.
     */
    boolean isThs;


    /**
     * The brand whose varietals are being edited.
     */
    CPGAPI.Brand selectedBrand;

    /**
     * Shows the OPP module's varietals with their tap counts and is filled by refreshBrandList.
     * Its total taps become the brand's amount when the panel is closed.
     */
    VarietalAdapter varietalAdapter;

    /**
     * Click counts per varietal id of the selected brand.
     */
    protected Map<Integer, Integer> varietalCounts = new HashMap<Integer, Integer>();

    /**
     * Grid inside brandPanel. It gets varietalAdapter only when refreshBrandList finds varietal
     * items during onCreateView.
     */
    private GridView varietalGrid;
    /**
     * Panel showing the varietals of the selected brand.
     */
    View brandPanel;

    /**
     * cancelButton closes the varietal panel through BrandDoneClickListener. primaryButton saves
     * or moves on, and updateButtons sets its text and state.
     */
    private Button cancelButton;
    private Button primaryButton;

    /**
     * Passed to the module when selectBrand resolves a category's brand ids into brands.
     */
    private BrandCache brandResolver = new BrandCache();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed once here. onCreateView, updateButtons and the listeners use it to choose
        // between THS and OPP report data.
        isThs = getAppModule() instanceof ThsAppModule;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_selection, container, false);

        // Clears state left from an earlier view of this fragment, so counts are rebuilt only from
        // the report data loaded below.
        clickCounts.clear();
        brandsByCategory.clear();
        varietalCounts.clear();

        categoryList = (ListView) view.findViewById(R.id.brandCategoryList);
        brandGrid = (GridView) view.findViewById(R.id.brandGrid);
        brandPanel = view.findViewById(R.id.brand_panel);

        varietalGrid = (GridView) view.findViewById(R.id.varietalGrid);

        cancelButton = (Button) view.findViewById(R.id.backButton);
        primaryButton = (Button) view.findViewById(R.id.nextButton);


        ImageView productImage = (ImageView) view.findViewById(R.id.previewProductImage);

        TextView brandHeaderLabel = (TextView) view.findViewById(R.id.headerLabel);
        brandHeaderLabel.setText(R.string.brand_capital);

        categories = getAppModule().getFilteredCategories();

        categoryAdapter = new CategoryAdapter(getActivity().getApplicationContext(),
                R.layout.category_list_item_layout, categories, true);

        categoryList.setAdapter(categoryAdapter);

        categoryList.setOnItemClickListener(new BrandSelectionCategoryClickListener(this));

        // Single choice with the first row checked, matching loadBrandsForCategory(0) below.
        categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        categoryList.setItemChecked(0, true);

        primaryButton.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams nextButtonParams = primaryButton.getLayoutParams();
        // measureColumnWidth also sets the category list's width. The same value is used for both
        // sides of the primary button, making it a square as wide as that column.
        int measureWidth = measureColumnWidth(categoryList);
        nextButtonParams.width = measureWidth;
        nextButtonParams.height = measureWidth;

        primaryButton.setLayoutParams(nextButtonParams);
        primaryButton.requestLayout();

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) categoryList.getLayoutParams();
        // Extends the list's bottom margin by the button's side length, leaving that much space
        // under the list.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin + measureWidth);
        categoryList.setLayoutParams(layoutParams);

        // Nothing is tapped yet, so the button starts in its empty state (disabled, or labelled
        // Skip). The report data loaded below may enable it.
        if (isThs) {
            updateButtons(false, getCurrentReport().isEditingTHSData());
        } else {
            updateButtons(false, getCurrentReport().isEditingOPPData());
        }

        primaryButton.setOnClickListener(new BrandSelectionSaveClickListener(this));

        // The back button closes the varietal panel rather than leaving the screen.
        cancelButton.setOnClickListener(new BrandDoneClickListener(this));

        brandAdapter = new BrandAdapter(BrandSelectionFragment.this);
        brandGrid.setAdapter(brandAdapter);
        loadBrandsForCategory(0);

        brandGrid.setRecyclerListener(new ScrapHeapListener(this));


        varietalAdapter = new VarietalAdapter(this);
        // The adapter is attached only when varietal items exist. refreshBrandList returns false
        // for modules other than OPP and for a null varietal list.
        if (refreshBrandList()) {
            varietalGrid.setAdapter(varietalAdapter);
        }
        // The panel stays hidden until a brand with varietals is tapped or returned by search.
        brandPanel.setVisibility(View.GONE);


        productImage.setImageBitmap(getCurrentReport().getPhotoBitmap(getActivity(), true));

        // Loads brand images in a background task. The fragment is passed both to the constructor
        // and as the execute argument.
        new BrandImageLoadTask(BrandSelectionFragment.this).execute(BrandSelectionFragment.this);

        view.findViewById(R.id.searchBrandsActivityButton).setOnClickListener(new BrandSelectionSearchButtonListener(this));


        view.findViewById(R.id.searchBrandsLink).setOnClickListener(new SearchLinkListener(this));

        // Rebuilds the screen's state from data being added or edited. When both exist, the
        // editing data takes precedence.
        if (isThs) {
            if (getCurrentReport().getAddingTHSData() != null || getCurrentReport().isEditingTHSData()) {
                SessionManager.THSCPGReportData reportData;

                if (getCurrentReport().isEditingTHSData()) {
                    reportData = getCurrentReport().getEditingTHSData();
                } else {
                    reportData = getCurrentReport().getAddingTHSData();
                }

                // Brands not listed in any category go to the first category.
                for (SessionManager.CPGReportData buildBrandData : reportData.getBrandsData()) {
                    boolean shouldAddBrand = true;

                    for (CPGAPI.CategoryOfListAdapter categoryItem : categories) {
                        for (String brandToCategory : categoryItem.category.getBrands()) {
                            // Ids are compared as strings ignoring case here, but the brandStore
                            // lookup below parses them as integers, so a non-numeric id throws
                            // NumberFormatException there.
                            if (brandToCategory.equalsIgnoreCase(buildBrandData.brand_id)) {
                                shouldAddBrand = false;
                                break;
                            }
                        }

                        if (!shouldAddBrand) {
                            break;
                        }
                    }

                    if (shouldAddBrand) {
                        if (!brandsByCategory.containsKey(0) || brandsByCategory.get(0) == null) {
                            brandsByCategory.put(0, new ArrayList<CPGAPI.Brand>());
                        }

                        // An id unknown to brandStore is left out of the grid, but the loop below
                        // still counts it in clickCounts.
                        CPGAPI.Brand brand = brandStore.getBrand(Integer.parseInt(buildBrandData.brand_id));

                        if (brand != null) {
                            brandsByCategory.get(0).add(brand);
                        }
                    }
                }


                // Seeds the tap counts from the saved data. When two entries share a brand id, the
                // first one wins, and the report's own entry objects are stored rather than
                // copies.
                for (SessionManager.CPGReportData brandDataItem : reportData.getBrandsData()) {
                    if (!clickCounts.containsKey(Integer.parseInt(brandDataItem.brand_id))) {
                        clickCounts.put(Integer.parseInt(brandDataItem.brand_id), brandDataItem);
                    }
                }

                // Saved first because each performItemClick below rewrites selectedCategoryIndex
                // through BrandSelectionCategoryClickListener.
                final int selectedIndex = selectedCategoryIndex;

                // Clicks every category through its listener from last to first, for example 2, 1,
                // 0 for three categories, so the listener's work runs once per category.
                for (int i = categories.size() - 1; i >= 0; i--) {
                    categoryList.performItemClick(categoryList.getAdapter().getView(i, null, null),
                            i,
                            categoryList.getAdapter().getItemId(i));
                }

                // Skipped when the saved index is out of range, which leaves category 0, the last
                // one clicked, selected.
                if (categories.size() > selectedIndex) {
                    categoryList.performItemClick(categoryList.getAdapter().getView(selectedIndex, null, null),
                            selectedIndex,
                            categoryList.getAdapter().getItemId(selectedIndex));
                }

                // && binds tighter than ||, so the button is enabled either when brands are being
                // added or when existing data is being edited, even if that data has no brands.
                if (getCurrentReport().getAddingTHSData() != null && getCurrentReport().getAddingTHSData().getBrandsData().size() > 0 || getCurrentReport().isEditingTHSData()) {
                    updateButtons(true, getCurrentReport().isEditingTHSData());
                }
            }
        } else {
            // Same rebuild as the THS branch, using the report's OPP data.
            if (getCurrentReport().getAddingOPPData() != null || getCurrentReport().isEditingOPPData()) {

                SessionManager.OPPCPGReportData reportData;
                if (getCurrentReport().isEditingOPPData()) {
                    reportData = getCurrentReport().getEditingOPPData();
                } else {
                    reportData = getCurrentReport().getAddingOPPData();
                }

                // Brands not listed in any category go to the first category.
                for (SessionManager.CPGReportData buildBrandData : reportData.getBrandsData()) {
                    boolean shouldAddBrand = true;

                    for (CPGAPI.CategoryOfListAdapter categoryItem : categories) {
                        for (String brandToCategory : categoryItem.category.getBrands()) {
                            if (brandToCategory.equalsIgnoreCase(buildBrandData.brand_id)) {
                                shouldAddBrand = false;
                                break;
                            }
                        }

                        if (!shouldAddBrand) {
                            break;
                        }
                    }

                    if (shouldAddBrand) {
                        if (!brandsByCategory.containsKey(0) || brandsByCategory.get(0) == null) {
                            brandsByCategory.put(0, new ArrayList<CPGAPI.Brand>());
                        }

                        CPGAPI.Brand brand = brandStore.getBrand(Integer.parseInt(buildBrandData.brand_id));

                        if (brand != null) {
                            brandsByCategory.get(0).add(brand);
                        }
                    }
                }

                for (SessionManager.CPGReportData brandDataItem : reportData.getBrandsData()) {
                    if (!clickCounts.containsKey(Integer.parseInt(brandDataItem.brand_id))) {
                        clickCounts.put(Integer.parseInt(brandDataItem.brand_id), brandDataItem);
                    }
                }

                final int selectedIndex = selectedCategoryIndex;

                for (int i = categories.size() - 1; i >= 0; i--) {
                    categoryList.performItemClick(categoryList.getAdapter().getView(i, null, null),
                            i,
                            categoryList.getAdapter().getItemId(i));
                }

                if (categories.size() > selectedIndex) {
                    categoryList.performItemClick(categoryList.getAdapter().getView(selectedIndex, null, null),
                            selectedIndex,
                            categoryList.getAdapter().getItemId(selectedIndex));
                }

                if (getCurrentReport().getAddingOPPData() != null && getCurrentReport().getAddingOPPData().getBrandsData().size() > 0 || getCurrentReport().isEditingOPPData()) {
                    updateButtons(true, getCurrentReport().isEditingOPPData());
                }
            }
        }

        brandGrid.setOnItemClickListener(new CategoryItemClickListener(this));

        varietalGrid.setOnItemClickListener(new VarietalItemClickListener(this));

        return view;
    }

    @Override
    protected void openBrandSearch() {
        // Request code 102 routes the result to onActivityResult, which reads the chosen brand id
        // from the BRAND_ID extra.
        Intent intent = new Intent(getActivity(), ActivitySearchBrand.class);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                // Ignored while no brands are loaded, because the returned id could not be
                // resolved.
                if (brandStore.getAllBrands() != null && brandStore.getAllBrands().length != 0) {
                    // A missing extra gives -1, and a null lookup result ends the handling.
                    int selectedBrandId = data.getIntExtra("BRAND_ID", -1);
                    selectedBrand = brandStore.getBrand(selectedBrandId);
                    if (selectedBrand != null) {
                        // This is the same test as in CategoryItemClickListener. For OPP, when the
                        // module's selected brand type matches the first varietal's brand type,
                        // the result opens the varietal panel instead of counting a tap.
                        if (!isThs && varietalAdapter != null && varietalAdapter.getCount() > 0 && getAppModule().getSelectedBrandType().getId().equals(varietalAdapter.getVarietal(0).varietal.brand_type)) {

                            brandPanel.setVisibility(View.VISIBLE);
                            if (clickCounts.containsKey(selectedBrand.id)) {
                                // The panel starts from the brand's saved varietal counts, or from
                                // an empty map for a brand not yet tapped.
                                varietalCounts = clickCounts.get(selectedBrand.id).getVarietals();
                            } else {
                                varietalCounts = new HashMap<Integer, Integer>();
                            }
                            refreshBrandList();
                        } else {
                            selectBrand(selectedBrand);
                        }
                    }

                }
            }
        }
    }

    /**
     * Select brand.
     *
     * @param brand the brand
     */
    @Override
    protected void selectBrand(CPGAPI.Brand brand) {

        boolean brandFound = true;
        // Resolves the current category's brand id strings into brands. Only the
        // predefined-category branch below uses the result.
        CPGAPI.Brand[] categoryBrands = getAppModule().getModuleBrandsByIndexCategory(categories.get(selectedCategoryIndex).category.getBrands(), categories.get(selectedCategoryIndex).category.isUserDefined(), getActivity(), brandResolver);

        // A user-defined category takes any brand. The brand is added to this category's shown
        // list once, and its id is appended to the category's own ids if it is absent.
        if (categories.get(selectedCategoryIndex).category.isUserDefined()) {
            brandFound = false;


            if (!brandsByCategory.containsKey(selectedCategoryIndex)) {
                brandsByCategory.put(selectedCategoryIndex, new ArrayList<CPGAPI.Brand>());
            }

            for (CPGAPI.Brand b : brandsByCategory.get(selectedCategoryIndex)) {
                if (b.id == brand.id) {
                    brandFound = true;
                    break;
                }
            }

            if (!brandFound) {
                brandsByCategory.get(selectedCategoryIndex).add(brand);

                // Example: ids {"4","9"} and brand 12 give newBrandsSize 3 and a copy of length 3,
                // and index 2 is set to "12". An empty id array gives a new one-element array.
                if (!Arrays.asList(categories.get(selectedCategoryIndex).category.getBrands()).contains(String.valueOf(brand.id))) {
                    String[] newBrands;
                    int newBrandsSize = 1;

                    if (categories.get(selectedCategoryIndex).category.getBrands().length > 0) {
                        newBrandsSize = categories.get(selectedCategoryIndex).category.getBrands().length + 1;
                    }

                    if (newBrandsSize > 1) {
                        newBrands = Arrays.copyOf(categories.get(selectedCategoryIndex).category.getBrands(), newBrandsSize);
                    } else {
                        newBrands = new String[newBrandsSize];
                    }

                    newBrands[newBrandsSize - 1] = String.valueOf(brand.id);
                    categories.get(selectedCategoryIndex).category.setBrands(newBrands);
                }
            }

            loadBrandsForCategory(selectedCategoryIndex);


        } else {
            // Predefined category: when the brand is not among its resolved brands, the search
            // below looks for another category that lists the brand by id or already shows it.
            brandFound = false;

            for (CPGAPI.Brand b : categoryBrands) {
                if (b.id == brand.id) {
                    brandFound = true;
                    break;
                }
            }

            if (!brandFound) {
                // index follows the position of category in categories and skips the current one.
                // On a match the loop breaks before incrementing, so index names the owning
                // category.
                int index = 0;
                boolean foundInAnotherCategory = false;
                for (CPGAPI.CategoryOfListAdapter category : categories) {
                    if (index == selectedCategoryIndex) {
                        index++;
                        continue;
                    }
                    for (String brandId : category.category.getBrands()) {
                        if (Integer.parseInt(brandId) == brand.id) {
                            foundInAnotherCategory = true;
                            break;
                        }
                    }

                    // Falls back to brands placed in that category at runtime, such as report
                    // brands that onCreateView put in category 0.
                    if (!foundInAnotherCategory) {
                        if (brandsByCategory.containsKey(index) && brandsByCategory.get(index) != null) {

                            for (CPGAPI.Brand b : brandsByCategory.get(index)) {
                                if (b.id == brand.id) {
                                    foundInAnotherCategory = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (foundInAnotherCategory) {
                        break;
                    }
                    index++;
                }

                // The brand belongs to another category: switch to it and select there.
                if (foundInAnotherCategory) {
                    categoryList.performItemClick(categoryList.getAdapter().getView(index, null, null),
                            index,
                            categoryList.getAdapter().getItemId(index));
                    // The click moves selectedCategoryIndex to the owning category, so the
                    // recursive call handles the brand there and counts its tap. The return keeps
                    // this call from counting it a second time.
                    selectBrand(brand);
                    return;
                }

                // The brand is listed nowhere else, so it is shown in the current category, added
                // only once.
                if (!brandsByCategory.containsKey(selectedCategoryIndex)) {
                    brandsByCategory.put(selectedCategoryIndex, new ArrayList<CPGAPI.Brand>());
                }

                brandFound = false;

                for (CPGAPI.Brand b : brandsByCategory.get(selectedCategoryIndex)) {
                    if (b.id == brand.id) {
                        brandFound = true;
                        break;
                    }
                }

                if (!brandFound) {
                    brandsByCategory.get(selectedCategoryIndex).add(brand);
                }

            }

        }

        // Each call that does not switch category ends here. A first tap creates an entry with
        // amount "1", and a later tap calls increaseAmount on the stored entry.
        SessionManager.CPGReportData cpgReportData = clickCounts.get(brand.id);
        if (cpgReportData == null) {
            cpgReportData = new SessionManager.CPGReportData(String.valueOf(brand.id), brand.name, "1");
        } else {
            cpgReportData.increaseAmount();
        }

        clickCounts.put(brand.id, cpgReportData);

        // At least one brand is now tapped, so the primary button is enabled.
        if (isThs) {
            updateButtons(true, getCurrentReport().isEditingTHSData());
        } else {
            updateButtons(true, getCurrentReport().isEditingOPPData());
        }

        loadBrandsForCategory(selectedCategoryIndex);
        brandAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the varietal adapter from the OPP module's varietal items.
     *
     * @return whether varietal items were available
     */
    protected boolean refreshBrandList() {
        // Wraps each varietal with its tap count from varietalCounts, or 0 when absent. For
        // example, varietalCounts {7=3} gives sumClick 3 for item "7" and 0 for every other item.
        ArrayList<CPGAPI.WrapperOfVarietals> varietalItems = new ArrayList<CPGAPI.WrapperOfVarietals>();
        GenericAppModule selectedApp = getAppModule();

        if (selectedApp instanceof OppAppModule) {
            OppAppModule module = (OppAppModule) selectedApp;

            if (module.getVarietalItems() != null) {
                for (CPGAPI.VarietalItem item : module.getVarietalItems()) {
                    CPGAPI.WrapperOfVarietals temp = new CPGAPI.WrapperOfVarietals(item, 0);

                    if (varietalCounts.containsKey(Integer.parseInt(item.id))) {
                        temp.sumClick = varietalCounts.get(Integer.parseInt(item.id));
                    } else {
                        temp.sumClick = 0;
                    }

                    varietalItems.add(temp);
                }

            } else {
                return false;
            }

            // Replaces the adapter's whole list, so the counts shown follow the current
            // varietalCounts map.
            varietalAdapter.setVarietals(varietalItems.toArray(new CPGAPI.WrapperOfVarietals[varietalItems.size()]));
            varietalAdapter.notifyDataSetChanged();
        } else {
            return false;
        }

        return true;

    }

    /**
     * Measures every category row and sets the list width to the widest one, capped at a third of
     * the screen and then raised to the dynamic_list_width dimension. It returns that width, or 20
     * when the list has no adapter. Example: on a 1080-pixel screen, rows of 250 and 400 give 360
     * after the cap.
     */
    private int measureColumnWidth(ListView mListView) {
        ListAdapter mAdapter = mListView.getAdapter();
        if (mAdapter == null) {
            return 20;
        }
        Point displaySize = new Point();
        WindowManager windowManager = getActivity().getWindowManager();
        int screenWidth = 0;

        // getSize needs API level 13 (HONEYCOMB_MR2); older versions read the display width
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            windowManager.getDefaultDisplay().getSize(displaySize);
            screenWidth = displaySize.x;
        } else {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
        }


        int maxWidth = 0;
        View view = null;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(mListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passes the previous row view back as the convertView, so the adapter may reuse one
            // view for all rows.
            view = mAdapter.getView(i, view, mListView);
            // Only the first view is given layout params, because later rows may get that same
            // view back.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            if (view.getMeasuredWidth() > maxWidth) {
                maxWidth = view.getMeasuredWidth();
                // The cap is applied whenever a wider row is found, so within this loop maxWidth
                // stays at or below a third of the screen width.
                if (maxWidth > (screenWidth / 3)) {
                    maxWidth = screenWidth / 3;
                }
            }
        }


        // An empty adapter gives a third of the screen, and the floor below does not apply to it.
        if (mAdapter.getCount() == 0) {
            maxWidth = screenWidth / 3;
        }

        float optimalSize = getActivity().getResources().getDimension(R.dimen.dynamic_list_width);
        // The floor is applied after the cap, so a dimension larger than a third of the screen
        // wins.
        if (mAdapter.getCount() > 0 && maxWidth < optimalSize) {
            maxWidth = (int) optimalSize;
        }

        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.width = maxWidth;
        mListView.setLayoutParams(params);
        mListView.requestLayout();
        return maxWidth;
    }

    /**
     * Update buttons.
     *
     * @param shouldEnableBackButton whether the primary button is enabled
     * @param isEdit                 whether existing data is being edited
     */
    private void updateButtons(boolean shouldEnableBackButton, boolean isEdit) {

        // The label is Save when editing and Next otherwise. With nothing tapped, THS reports and
        // reports that support brands get a disabled button. Other reports keep their current
        // enabled state and are labelled Skip when adding.
        if (isEdit) {
            primaryButton.setText("Save");
        } else {
            primaryButton.setText("Next");
        }

        if (shouldEnableBackButton) {
            primaryButton.setEnabled(true);
            setViewBackground(primaryButton, R.drawable.button_forward);
        } else if (isThs || getCurrentReport().isSupportBrands()) {
            primaryButton.setEnabled(false);
            setViewBackground(primaryButton, R.drawable.button_forward_on);
        } else {
            if (!isEdit) {
                primaryButton.setText("Skip");
            }
        }
    }

    @Override
    public void removeBrand(int position) {
        // Removes the entry stored under the given key. When no brands remain, the button returns
        // to its empty state.
        clickCounts.remove(Integer.valueOf(position));

        if (clickCounts.size() == 0) {

            if (isThs) {
                updateButtons(false, getCurrentReport().isEditingTHSData());
            } else {
                updateButtons(false, getCurrentReport().isEditingOPPData());
            }
        }

        loadBrandsForCategory(selectedCategoryIndex);
        brandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVarietalSelected(Integer position) {
        // Removes the count stored under the given key, then rebuilds the adapter list so that
        // varietal shows 0.
        varietalCounts.remove(position);
        refreshBrandList();
        varietalAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onBackPressed()
    {
        // Leaving this screen ends any edit in progress for the active module's data. The method
        // returns true in every case.
        if (isThs) {
            if (getCurrentReport().isEditingTHSData()) {
                getCurrentReport().clearEditingTHSData();
            }
        } else {
            if (getCurrentReport().isEditingOPPData()) {
                getCurrentReport().clearEditingOPPData();
            }
        }

        return true;
    }

    /**
     * Gets current report.
     *
     * @return the running nested report if there is one, else the current report
     */
    final SessionManager.CPGReport getCurrentReport() {
        // Returns null when the session has no report. The listeners check for null before they
        // use the result.
        SessionManager.CPGReport result = SessionManager.getCurrentReport();
        if (result == null) {
            return null;
        } else {
            if (result.getRunningNestedCPGReport() != null) {
                return result.getRunningNestedCPGReport();
            }
        }

        return result;
    }
}
