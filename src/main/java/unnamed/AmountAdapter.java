/*
 * Lists the amounts for the brand type selected in the active module, one text row each. Nothing
 * is cached: every getCount, getItem and getView call rebuilds the array through loadAmounts, so
 * the list follows the current brand type selection. Each row keeps its TextView in an
 * AmountViewHolder to skip repeated lookups.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.GenericAppModule;

public class AmountAdapter extends BaseAdapter {

	Activity activity;
	AmountFragment fragment;

	/**
	 * Looks up the amount map by the selected brand type's id. No selected type, or no entry for
	 * that id, yields an empty array, so the list shows no rows.
	 */
	private CPGAPI.IdValue[] loadAmounts() {
		CPGAPI.IdValue[] amount_list = new CPGAPI.IdValue[0];

		GenericAppModule.BrandType brandType = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getSelectedBrandType();
		if ( brandType != null ) {
			 amount_list = (CPGAPI.IdValue[]) SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAmount().get(brandType.getId());
		}
		if(amount_list == null){
			return new CPGAPI.IdValue[0];
		}
		return amount_list;
	}

	public AmountAdapter(AmountFragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
	}

	@Override
	public int getCount() {
		return this.loadAmounts().length;
	}

	@Override
	public Object getItem(int position) {
		return this.loadAmounts()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if ( view == null ) {
			view = this.activity.getLayoutInflater().inflate(R.layout.item_list_amount, parent, false);
			TextView nameView = (TextView) view.findViewById(R.id.nameView);
			AmountViewHolder holder = new AmountViewHolder();
			holder.nameView = nameView;
			view.setTag(holder);
		}
		// Recycled rows already carry the holder tag they were given when first inflated.
		AmountViewHolder holder = (AmountViewHolder) view.getTag();
		final CPGAPI.IdValue amount = this.loadAmounts()[position];

		String amount_name = amount.name;
		holder.nameView.setText(amount_name);
		holder.nameView.setShadowLayer(1.5F, 0, 1F, this.activity.getResources().getColor(R.color.dropshadow_color));// make shadow

		return view;
	}
}
