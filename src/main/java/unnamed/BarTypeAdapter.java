/*
 * Supplies the bar type grid from the THS module's bar types, each tile a text button named after
 * its type. The list is built on first access and cached in bars, so later changes to the module's
 * bar types do not reach an existing adapter.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.ArrayList;

public class BarTypeAdapter extends BaseAdapter {

	CPGAPI.IdName[] bars;
	BarTypeFragment fragment;
	Activity activity;

	/**
	 * Keeps the first bar type for each id and drops later duplicates, so ids 1, 2, 1 give two
	 * tiles. A null module list caches an empty array.
	 */
	private CPGAPI.IdName[] loadBarTypes() {
		if ( this.bars == null ) {
			ArrayList units = new ArrayList();
			ArrayList ids = new ArrayList();
			if ( SessionManager.User.LOGIN_RESPONSE.getThsAppModule().getBarTypes() != null ) {
				for ( CPGAPI.IdName bar : SessionManager.User.LOGIN_RESPONSE.getThsAppModule().getBarTypes())
					if( !ids.contains(bar.id)){
						ids.add(bar.id);
						units.add(bar);
					}

			}
			this.bars = (CPGAPI.IdName[]) units.toArray(new CPGAPI.IdName[units.size()]);
		}
		return this.bars;
	}

	public BarTypeAdapter(BarTypeFragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
	}

	@Override
	public int getCount() {
		return this.loadBarTypes().length;
	}

	@Override
	public Object getItem(int position) {
		return this.loadBarTypes()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameView;
		View view;
		if ( convertView == null ) {
			view = activity.getLayoutInflater().inflate(R.layout.item_in_store_type_2, null);
			nameView = (TextView) view.findViewById(R.id.nameView);
		} else {
			view = convertView;
			nameView = (TextView) view.findViewById(R.id.nameView);
		}
		final CPGAPI.IdName type = this.loadBarTypes()[position];

		view.setBackgroundResource(R.drawable.btn_stype_tile);
		// Tiles are half the grid's width tall, so a grid 600 pixels wide gives 300 pixel rows.
		int height = fragment.gridView.getWidth() / 2;
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
		view.setLayoutParams(lp);

		// Gravity and shadow are applied on every bind, to new and reused views alike.
		nameView.setGravity(Gravity.CENTER);
		nameView.setShadowLayer(1.5F, 0, 1F, activity.getResources().getColor(R.color.dropshadow_color)); // emboss text

		if ( type == null ) {
			nameView.setText("");
		} else {
			nameView.setText(type.name);
		}

		return view;
	}
}
