package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.views.SquareFontFitTextView;

import java.util.ArrayList;

/**
 * Promotion Adapter that displays the Promotion Types allowed for the selected brand type
 */
public class PromotionTypeAdapter extends BaseAdapter {

	/**
	 * List of promotion types filtered by the selected brand type
	 */
	CPGAPI.IdNamePromotionType filteredTypes[];
	/**
	 * Promotion Fragment
	 */
	PromotionFragment fragment;
	/**
	 * Activity
	 */
	Activity activity;
	
	//filter the promotion types so that only the promotions within the selected brand type are displayed
	private CPGAPI.IdNamePromotionType[] filterPromotionTypes() {
		// The filtered list is built on the first call and reused after that, so later changes to
		// the selected brand type or the promotion types do not show up in this adapter.
		if(filteredTypes != null)
			return filteredTypes;
		
		//make a unique list of promotion types belonging to the currently selected brand type
		ArrayList<CPGAPI.IdNamePromotionType> fPromotionTypes = new ArrayList<CPGAPI.IdNamePromotionType>();
		// This holds only the ids that were already accepted. A non-matching entry therefore never
		// blocks a later matching entry that has the same id.
		ArrayList<Integer> pIdChecked = new ArrayList<Integer>();
	
		
		GenericAppModule.BrandType selectedBrandType = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getSelectedBrandType();
		
		//if we have no promotion types, keep and return an empty array
		if(SessionManager.User.LOGIN_RESPONSE.getOppAppModule().getPromotionTypes() == null) {
			// The empty result is cached too, so getCount stays 0 without another lookup.
			filteredTypes = new CPGAPI.IdNamePromotionType[0];
			return filteredTypes;
		}
		
		for(CPGAPI.IdNamePromotionType pType : SessionManager.User.LOGIN_RESPONSE.getOppAppModule().getPromotionTypes()){
			// For duplicate ids, the first matching entry is kept.
			if(pIdChecked.contains(pType.id))
				continue;
			
			if(Integer.valueOf(selectedBrandType.getId()) == pType.brand_type){
				pIdChecked.add(pType.id);
				fPromotionTypes.add(pType);
			}
		}
		
		filteredTypes = fPromotionTypes.toArray(new CPGAPI.IdNamePromotionType[fPromotionTypes.size()]);
		return filteredTypes;
	}
	
	/**
	 * The activity is captured once, so the fragment must already be attached when the adapter is
	 * created.
	 */
	public PromotionTypeAdapter(PromotionFragment _fragment) {
		fragment = _fragment;
		activity = fragment.getActivity();
	}

	/**
	 * Returns the number of items in the list
	 */
	@Override
	public int getCount() {
		return filterPromotionTypes().length;
	}
	
	/**
	 * Returns the item from the corresponding position within filteredTypes
	 */
	@Override
	public Object getItem(int position) {
		return filterPromotionTypes()[position];
	}

	/**
	 * This method builds the individual view for each promotion type
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SquareFontFitTextView brandCellBase = null;
		View rowView = convertView;
		
		if (rowView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.cell_promotiontype, null);
		    brandCellBase = (SquareFontFitTextView)rowView.findViewById(R.id.promotionTypeCell);
		} else {
			brandCellBase = (SquareFontFitTextView)rowView.findViewById(R.id.promotionTypeCell);
		}
		
		// getItem and getView index the same cached array, so the cell shown at a position matches
		// the item returned for it. Cell height is half the grid width: a 720px grid gives 360px
		// cells, and before layout it gives 0.
		CPGAPI.IdNamePromotionType promotionTypeName = filterPromotionTypes()[position];
		
		//target height is 1/2 the grid width
		int targetHeight = (fragment.gridView.getWidth() / 2);

		// Add individual background for each item in the grid
		rowView.setBackgroundResource(R.drawable.grid_item_background);
		
		// Set the layout params for the promotion cell
		rowView.setLayoutParams(new GridView.LayoutParams(
				GridView.LayoutParams.MATCH_PARENT,
				targetHeight));
		
		brandCellBase.setGravity(Gravity.CENTER);
		brandCellBase.setShadowLayer(1.5f, 0, 1, activity.getResources().getColor(R.color.square_font_shadow));
		// A null entry shows blank text instead of throwing.
		if(promotionTypeName == null) {
			brandCellBase.setText("");
		} else {
			brandCellBase.setText(promotionTypeName.name);
		}
		
		return rowView;
	}

	/**
	 * Using positions as ids holds because the filtered array never changes after it is built.
	 */
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
}
