package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

/**
 * This class displays the Promotion landing screen.
 * Note: going back from the Promotion screen clears the OPP data being added and the photo files
 */
public class PromotionFragment extends BaseFragment implements BackPressHandler {
	GridView gridView;
	PromotionTypeAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_promotion, container, false);
		
		gridView = (GridView)rootView.findViewById(R.id.grid);
		// gridView is assigned first because the adapter's getView reads fragment.gridView's width
		// to size each cell.
		adapter = new PromotionTypeAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setRecyclerListener(new GridRecyclerListener(this));
		gridView.setOnItemClickListener(new PromotionItemClickListener(this));
		
		return rootView;
	}

	
	/**
	 * Leaving this screen throws away the OPP data being added and the photo files, and it always
	 * reports the back press as handled.
	 */
	@Override
	public boolean onBackPressed() {
		if (SessionManager.getCurrentReport() != null) {
			SessionManager.getCurrentReport().clearAddingOPPData();
			SessionManager.getCurrentReport().clearPhotoFiles();
		}
        return true;
	}
}
