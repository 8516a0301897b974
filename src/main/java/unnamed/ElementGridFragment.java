/*
 * Builds a grid of element items filtered to the currently selected brand type, with the report
 * photo above it and a button that starts enabled only when the current report already has at
 * least one selected element. Grid taps go to ElementSelectListener, which is given the adapter
 * and the button. Scrapped cells lose their background through ElementGridScrapRecycleListener,
 * and ElementItemAdapter sets it again on each bind. The session's current report and the login
 * response must both be set before this view is created.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI.ElementItem;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.User;

public class ElementGridFragment extends BaseFragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.element_grid_view, container, false);
		GridView grid = (GridView) view.findViewById(R.id.ths_grid);
		ImageView imageView = (ImageView) view.findViewById(R.id.squarePhotoView);
		Button newOppButton = (Button) view.findViewById(R.id.release_button_button);
		newOppButton.setText(getString(R.string.newOppBtn));
		// The enabled state is computed only once here; any later change has to come from
		// ElementSelectListener, which is the other holder of this button.
		newOppButton.setEnabled(SessionManager.getCurrentReport().getAddingOPPData().getSelectedElementItems().size() > 0);
		
		// Get id of the currently selected brand type
		String brandTypeId = User.LOGIN_RESPONSE.getActiveAppModule().getSelectedBrandType().getId();
		
		// The items come from the OPP module's list, while the brand id comes from the active
		// module.
		ElementItemAdapter elementItemAdapter = new ElementItemAdapter(this, filterByBrand(User.LOGIN_RESPONSE.getOppAppModule().getElementItems(), brandTypeId));
		grid.setAdapter(elementItemAdapter);
		grid.setRecyclerListener(new ElementGridScrapRecycleListener(this));
		grid.setOnItemClickListener(new ElementSelectListener(this, elementItemAdapter, newOppButton));
		newOppButton.setOnClickListener(new NewOppClickListener(this));
		imageView.setImageBitmap(SessionManager.getCurrentReport().getPhotoBitmap(getActivity(), true));
		return view;
	}
	
	// Filter elements by brand
	private ElementItem[] filterByBrand(ElementItem[] e, String filter_object) {
		// A null brand id skips filtering, so the full array is returned as given.
		if (filter_object == null) {
			Log.w("Warning", "filter_object is null");
			return e;
		}
		// Two passes: the first counts matches to size the result exactly, and the second copies
		// them in their original order. For example, brands [A, B, A] filtered by A give n = 2 and
		// the result [item0, item2]. Every item must have a non-null brand_type.
		int n = 0;
		for(ElementItem item : e) {
			if (item.brand_type.equals(filter_object)) { 
				n++;
			}
		}
		
		ElementItem[] result = new ElementItem[n];		
		n = 0;
		for(ElementItem item : e) {
			if (item.brand_type.equals(filter_object)) { 
				result[n++] = item;
			}
		}
	
		return result;
	}
}
