/*
 * Shows the amount choices in a grid beside the current report's photo. Taps go to
 * AmountItemClickListener, which stores the chosen amount and picks the next fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

public class AmountFragment extends BaseFragment {

	GridView gridView;
	ImageView photoView;
	AmountAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.amount_list_fragment, container, false);
		this.gridView = (GridView) view.findViewById(R.id.gridView);
		this.photoView = (ImageView) view.findViewById(R.id.photoView);
		this.adapter = new AmountAdapter(this);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setOnItemClickListener(new AmountItemClickListener(this));
		// Reads the current report directly, so a report must be current when the view is created.
		this.photoView.setImageBitmap(SessionManager.getCurrentReport().getPhotoBitmap(this.getActivity(), true));
		return view;
	}
}
