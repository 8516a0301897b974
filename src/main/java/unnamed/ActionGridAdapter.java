/*
 * Feeds the action grid from the active module, which is cast to StsAppModule. Its actions are
 * read and sorted by order once, in the constructor. Each tile shows the action's name and is
 * highlighted when the current report's selected list contains it. ActionItemClickListener changes
 * that list and calls notifyDataSetChanged, so getView repaints the highlight.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.views.SquareFontFitTextView;

import java.util.Arrays;
import java.util.List;

public class ActionGridAdapter extends BaseAdapter {

	CPGAPI.Action[] actions;
	Activity activity;
	ActionFragment fragment;

	/**
	 * Sorts by ascending order through ActionOrderComparator, and a null action array gives an
	 * empty grid. The array from getActions is sorted in place, and the clone taken first restores
	 * the original order if sorting throws.
	 */
	private CPGAPI.Action[] loadSortedActions() {
		CPGAPI.Action[] actions1 = ((StsAppModule) SessionManager.User.LOGIN_RESPONSE.getActiveAppModule()).getActions();
		if ( actions1 == null )
			return new CPGAPI.Action[0];
		CPGAPI.Action[] unsorted = actions1.clone();
		try {
			Arrays.sort(actions1, new ActionOrderComparator(this));
		} catch (Exception ignored) {
			actions1 = unsorted;
		}
		return actions1;
	}

	public ActionGridAdapter(ActionFragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
		this.actions = loadSortedActions();
	}

	@Override
	public int getCount() {
		return this.actions.length;
	}

	@Override
	public Object getItem(int position) {
		return this.actions[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		SquareFontFitTextView nameView;
		if ( convertView == null ) {
			view = activity.getLayoutInflater().inflate(R.layout.item_in_store_type, null);
			nameView = (SquareFontFitTextView) view.findViewById(R.id.nameView);
			nameView.setGravity(Gravity.CENTER);
			nameView.setShadowLayer(1.5F, 0, 1F, activity.getResources().getColor(R.color.dropshadow_color));// make shadow
		} else {
			view = convertView;
			nameView = (SquareFontFitTextView) view.findViewById(R.id.nameView);
		}

		view.setBackgroundResource(R.drawable.btn_stype_tile);

		CPGAPI.Action action = this.actions[position];

		// A null list means nothing has been selected yet, so every tile is drawn plain.
		List<CPGAPI.Action> selectedActionList = SessionManager.getCurrentReport().getSelectedAction();

		if ( selectedActionList == null || !selectedActionList.contains(action) ) {
			nameView.setBackgroundColor(Color.TRANSPARENT);
			nameView.setTextColor(fragment.getActivity().getResources().getColor(R.color.black));
		} else {
			nameView.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.frameview_header_bg_color));
			nameView.setTextColor(Color.WHITE);
		}

		// Tile height is half the grid's width, read on each bind, so a 720 pixel wide grid gives
		// 360 pixel tall tiles.
		int height = fragment.gridView.getWidth() / 2;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height);
		view.setLayoutParams(params);

		if ( action == null ) {
			nameView.setText("");
		} else {
			nameView.setText(action.name);
		}

		return view;
	}
}
