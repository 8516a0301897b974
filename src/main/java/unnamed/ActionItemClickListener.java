/*
 * Toggles an action in the current report's selected list when a grid tile is tapped, then redraws
 * the grid so the adapter repaints the highlight.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.ArrayList;
import java.util.List;

class ActionItemClickListener implements AdapterView.OnItemClickListener {
	final ActionFragment fragment;

	ActionItemClickListener(ActionFragment actionFragment) {
		this.fragment = actionFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		if ( SessionManager.getCurrentReport() == null )
			return;
		List<CPGAPI.Action> list = SessionManager.getCurrentReport().getSelectedAction();
		// The list is created on first use and read back through the getter, so the toggle below
		// acts on the list the report returns.
		if ( list == null ) {
			SessionManager.getCurrentReport().setSelectedAction(new ArrayList());
			list = SessionManager.getCurrentReport().getSelectedAction();
		}
		Object object = this.fragment.adapter.getItem(position);
		if ( !(object instanceof CPGAPI.Action) )
			return;
		CPGAPI.Action action = (CPGAPI.Action) object;
		// A second tap on the same action removes it again.
		if ( list.contains(action) ) {
			list.remove(action);
		} else {
			list.add(action);
		}
		this.fragment.adapter.notifyDataSetChanged();
	}
}
