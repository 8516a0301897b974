/*
 * Lists the names of a report's selected actions as numbered rows, each a white text line above a
 * one-pixel white divider. getItem returns an action's name only when the active module is an
 * StsAppModule, and an empty string otherwise. getView shows whatever getItem returns. Every call
 * builds a new row in code, and convertView is not used.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI.Action;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.modules.StsAppModule;

import java.util.ArrayList;
import java.util.List;

class SelectedActionListAdapter extends BaseAdapter{
	private List<Action> actions;	
	private Activity activity;

	public SelectedActionListAdapter(Activity activity, ArrayList<Action> actions) {		
		this.actions = actions;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return actions == null ? 0 : actions.size();
	}

	@Override
	public Object getItem(int position) {
		// For other modules each row shows only its number, for example " 2. ".
		if (User.LOGIN_RESPONSE.getActiveAppModule() instanceof StsAppModule) {
			return actions.get(position).name;
		} else {
			return "";
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String item = (String)getItem(position);

		// The row height comes from a dimension resource and is truncated to whole pixels.
		int height = (int)activity.getResources().getDimension(R.dimen.action_item_height);

		//Main layout
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		android.widget.AbsListView.LayoutParams main_params = new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(main_params);  

		//List item layout
		LinearLayout item_layout = new LinearLayout(activity);
		LinearLayout.LayoutParams item_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);		
		item_layout.setLayoutParams(item_lp);	
		item_layout.setOrientation(LinearLayout.HORIZONTAL);

		//List item text
		TextView tv = new TextView(activity);
		// Weight 1 lets the text take the whole row width.
		LinearLayout.LayoutParams text_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);			
		tv.setLayoutParams(text_lp);	

		tv.setTextAppearance(activity.getApplicationContext(), android.R.style.TextAppearance_Medium);			
		tv.setTextColor(Color.WHITE);
		// Positions start at 0, so the first action appears as " 1. name".
		tv.setText(" "+(position+1)+". "+item);
		tv.setGravity(Gravity.CENTER_VERTICAL);		
		item_layout.addView(tv);

		//Splitter
		LinearLayout splitter = new LinearLayout(activity);
		// The divider is 1 pixel high and spans the row.
		LinearLayout.LayoutParams splitter_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);		
		splitter.setLayoutParams(splitter_lp);	
		splitter.setBackgroundColor(Color.WHITE);

		//add on screen
		layout.addView(item_layout);	
		layout.addView(splitter);

		return layout;		

	}

}
