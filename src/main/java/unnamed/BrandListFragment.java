/*
 * Shows the brands of the current app module as a grid, with their categories listed beside it,
 * and turns a chosen brand into the report's new brand entry. onCreateView wires the views and
 * listeners, loads the first category and starts BrandImageLoadTask to fetch missing logos.
 * Category taps rebuild the grid through loadBrandsForCategory. Grid taps and search results both
 * end in proceedWithBrand, which routes by module type. The listener classes and the load task
 * read and write the protected fields directly.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.CPGAPI.Brand;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.utils.BitmapMemoryCache;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class BrandListFragment extends BaseFragment implements BackPressHandler {
	protected GridView brandGrid;
	protected ListView categoryList;
	protected CategoryAdapter categoryAdapter;
	protected BrandAdapter brandAdapter;
	protected int selectedCategoryIndex;
	protected ArrayList<CPGAPI.CategoryOfListAdapter> categories;
	com.mibedor.cpgcamera.managers.BitmapLoader imageCache;
	protected LocalDataStore brandStore;
	/**
	 * Maps a brand id to report data whose amount becomes that brand's click count; cleared in
	 * onCreateView.
	 */
	protected HashMap<Integer, SessionManager.CPGReportData> clickCounts = new HashMap<Integer, SessionManager.CPGReportData>();
	/**
	 * Holds, per category index, brands kept beyond those the module returns; cleared in
	 * onCreateView, and an empty list is created on the first load of an index.
	 */
	protected HashMap<Integer, ArrayList<CPGAPI.Brand>> brandsByCategory = new HashMap<Integer, ArrayList<Brand>>();

	protected static BitmapMemoryCache imageLoader = BitmapMemoryCache
			.getInstance();

	/**
	 * Returns the module whose categories and brands this screen uses; in the OPS branch it is
	 * null when there is no THS module.
	 */
	protected GenericAppModule getAppModule() {
		if(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof OpsAppModule) {
			// OPS picks its brands through the THS module
			GenericAppModule thsModule = SessionManager.User.LOGIN_RESPONSE.getAppModuleByName("THS");
			if( thsModule!= null && thsModule.getBrandTypes() != null && thsModule.getBrandTypes().length >0)
				thsModule.setSelectedBrandType(thsModule.getBrandTypes()[0]);

			return thsModule;
		} else {
			return SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageCache = new com.mibedor.cpgcamera.managers.BitmapLoader(
				getActivity());

		brandStore = LocalDataStore.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_brand_list, container, false);
		clickCounts.clear();
		brandsByCategory.clear();
		brandGrid = (GridView)view.findViewById(R.id.brandGrid);
		ImageView managersPicture = (ImageView)view.findViewById(R.id.managerspic);


		categoryList = (ListView)view.findViewById(R.id.categoryList);
		categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		categories = getAppModule().getFilteredCategories();

		categoryAdapter = new CategoryAdapter(getActivity().getApplicationContext(), R.layout.item_category, categories, false);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnItemClickListener(new BrandListCategorySelectListener(this));

		// With one category or none, the list is hidden; otherwise row 0 is checked to match the
		// category loaded below and the default selectedCategoryIndex of 0.
		if(categories.size()<2){
			categoryList.setVisibility(View.GONE);
		}else{
			categoryList.setItemChecked(0, true);
		}

		brandAdapter = new BrandAdapter(this);
		loadBrandsForCategory(0);

		brandGrid.setAdapter(brandAdapter);
		brandGrid.setRecyclerListener(new ThumbnailRecycleListener(this));

		managersPicture.setImageBitmap(getCurrentReport().getPhotoBitmap(getActivity(), true));

		// Started after the adapter exists, because the task refreshes it on each progress step.
		new BrandImageLoadTask(this).execute(this);

		view.findViewById(R.id.search_btn).setOnClickListener(new SearchButtonListener(this));
		view.findViewById(R.id.imageView2).setOnClickListener(new SearchIconListener(this));

		brandGrid.setOnItemClickListener(new BrandItemClickListener(this));

		return view;
	}

	protected void selectBrand(Brand brand){
		proceedWithBrand(brand,false);
	}

	/**
	 * Each module check is separate, so the brand is handled by whichever of the three types the
	 * module is; other module types do nothing. The boolean is stored only for NppAppModule.
	 */
	protected void proceedWithBrand(Brand brand, boolean brand_is_lagunitas){
		GenericAppModule module = getAppModule();

		if(module instanceof DtaAppModule){
			// A brand goes on only if the module's amount map has a key equal to its
			// supported_types as a string; otherwise an alert about a missing price is shown.
			String brandType = String.valueOf(brand.supported_types);
			if(module.getAmount().containsKey(brandType)) {
				SessionManager.CPGReportData ald = new SessionManager.CPGReportData();
				ald.brand_id = String.valueOf(brand.id);
				ald.brand_name = brand.name;
				getCurrentReport().setAddingBrandData(ald);

				// With more than one SKU item for the selected brand type, fragment 15 is shown.
				// With exactly one, that item is set on the new entry and fragment 7 follows, as
				// it does with none.
				if (module.getSKUItemsForSelectedBrandType().size() > 1) {
					mainListener.showFragment(15, true, true);
				} else if (module.getSKUItemsForSelectedBrandType().size() == 1){
					//auto-select sku item
					getCurrentReport().getAddingBrandData().setSkuItem(module.getSKUItemsForSelectedBrandType().get(0));
					mainListener.showFragment(7, true, true);
				} else {
					//no sku items - just go further
					mainListener.showFragment(7, true, true);
				}
			} else {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
				alertBuilder.setMessage(getResources().getString(R.string.error_brand_have_not_price));
				alertBuilder.setPositiveButton(getResources().getString(R.string.button_ok),   new PriceAlertListener(this));
				alertBuilder.create().show();
			}
		}

		if(module instanceof NppAppModule){
			SessionManager.CPGReportData ald = new SessionManager.CPGReportData();
			ald.brand_id = String.valueOf(brand.id);
			ald.brand_name = brand.name;
			ald.brand_is_lagunitas = brand_is_lagunitas;
			getCurrentReport().setAddingBrandData(ald);

			((NppAppModule)module).goToNextScreenFromBrands(mainListener);
		}

		if(module instanceof MgrAppModule){
			SessionManager.CPGReportData ald = new SessionManager.CPGReportData();
			ald.brand_id = String.valueOf(brand.id);
			ald.brand_name = brand.name;
			getCurrentReport().setAddingBrandData(ald);

			// Goes to fragment 9 with animation once a location has been chosen, and to fragment 8
			// otherwise.
			if(getCurrentReport().isLocationChosen()) {
				mainListener.showFragmentAnimated(9, true, true, true);
			}else {
				mainListener.showFragment(8, true, true);
			}
		}
	}

	/**
	 * Request code 101 is what onActivityResult matches to read the picked brand.
	 */
	protected void openBrandSearch(){
		Intent intent = new Intent(getActivity(), com.mibedor.cpgcamera.activities.ActivitySearchBrand.class);
		startActivityForResult(intent, 101);
	}

	/**
	 * Stores the adapter's total click count as the selected category's count. The category
	 * adapter here is built without count display, so the label stays hidden.
	 */
	private void refreshBrandList() {
		categoryAdapter.setSelectedBrandCount(selectedCategoryIndex, brandAdapter.getTotalClicks());

		categoryAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onBackPressed() {
		return true;
	}

	/**
	 * Rebuilds the grid for a category index. The module's brands come first, then any stored
	 * brands from brandsByCategory whose id is not among them. Each is wrapped with its click
	 * count from clickCounts, or 0. For loaded ids 3 and 5 and stored ids 5 and 8, the grid shows
	 * 3, 5 and 8. With no categories, or a category without brands, the adapter keeps what it
	 * showed before.
	 */
	protected void loadBrandsForCategory(int index){
		if(categories.size()>0) {
			if(categories.get(index).category.getBrands() != null && categories.get(index).category.getBrands().length > 0) {
				Brand[] loadedBrandsForCategoryIndex = getAppModule().getModuleBrandsByIndexCategory(categories.get(index).category.getBrands()
						, categories.get(index).category.isUserDefined(), getActivity());
				ArrayList<CPGAPI.Brand> filteredBrands = new ArrayList<CPGAPI.Brand>();


				filteredBrands.addAll(Arrays.asList(loadedBrandsForCategoryIndex));

				if (brandsByCategory.get(index) == null) brandsByCategory.put(index, new ArrayList<Brand>());
				for (CPGAPI.Brand tmp : brandsByCategory.get(index)) {
					boolean fin = true;
					for (CPGAPI.Brand dlb : loadedBrandsForCategoryIndex) {
						if (tmp.id == dlb.id) {
							fin = false;
							break;
						}
					}

					//если поэтапная проверка шаблона не дала результата то добавляем найденное
					if (fin) filteredBrands.add(tmp);
				}

				ArrayList<CPGAPI.WrapperOfBrand> allBrands = new ArrayList<CPGAPI.WrapperOfBrand>();
				for (Brand b : filteredBrands) {
					CPGAPI.WrapperOfBrand b1 = new CPGAPI.WrapperOfBrand(b, 0);
					if (clickCounts.containsKey(b.id)) {
						b1.sumClick = Integer.parseInt(clickCounts.get(b.id).amount);
					} else {
						b1.sumClick = 0;
					}

					allBrands.add(b1);
				}
				brandAdapter.setBrands(allBrands.toArray(new CPGAPI.WrapperOfBrand[allBrands.size()]));
				refreshBrandList();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == 101) {
			if (resultCode == Activity.RESULT_OK) {
				// Nothing happens until the local store holds brands, even if an id was returned.
				if (brandStore.getAllBrands() == null
						|| brandStore.getAllBrands().length == 0) {
					return;
				}
				int id = intent.getIntExtra("BRAND_ID", -1);
				Brand brand = brandStore.getBrand(id);
				if (brand != null) {
					//проверяем есть ли бренд в категориях которые видит пользователь
					boolean fin = false;
					// fin becomes true only if the id appears in a visible category's brand list.
					// It is passed as proceedWithBrand's flag, so a brand found by search outside
					// these categories goes on with false.
					if (categories != null) {
						for (CPGAPI.CategoryOfListAdapter c : categories) {
							if (c.category != null && c.category.getBrands() != null) {
								for (String b : c.category.getBrands()) {
									try {
										if (!TextUtils.isEmpty(b) && Integer.valueOf(b) == id) {
											fin = true;
											break;
										}
									} catch (Exception e) {
										// A brand string that is not a number is recorded to
										// Crashlytics, and the scan continues.
										FirebaseCrashlytics.getInstance().recordException(e);
									}
									Log.d("brands", "brand " + b);
								}
							}
							if (fin) break;
						}
					}
					proceedWithBrand(brand, fin);
				}
			}
		}
	}


	protected void setViewBackground(View v, int drawableId){
		// setBackground exists only from API 16, so older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
			v.setBackgroundDrawable(getActivity().getResources().getDrawable(drawableId));
		} else {
			v.setBackground(getActivity().getResources().getDrawable(drawableId));
		}
	}

	/**
	 * Prefers the running nested report over its parent, and returns null when no report is in
	 * progress.
	 */
	SessionManager.CPGReport getCurrentReport(){
		SessionManager.CPGReport c = SessionManager.getCurrentReport();

		if(c==null)return null;

		if(c.getRunningNestedCPGReport() != null) {
			return c.getRunningNestedCPGReport();
		} else return c;

	}

}
