/*
 * Builds the action picking screen by inflating a grid and a next button. The grid gets an
 * ActionGridAdapter, a recycler listener that drops tile backgrounds and an item click listener
 * that toggles selections. The button hands control to ActionButtonClickListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.mibedor.cpgcamera.R;

public class ActionFragment extends BaseFragment {

	ActionGridAdapter adapter;
	GridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.action_grid_fragment, container, false);
		this.gridView = (GridView) view.findViewById(R.id.gridView);
		Button nextButton = (Button) view.findViewById(R.id.nextButton);
		this.adapter = new ActionGridAdapter(this);
		this.gridView.setAdapter(this.adapter);
		this.gridView.setRecyclerListener(new ActionRecyclerListener(this));
		this.gridView.setOnItemClickListener(new ActionItemClickListener(this));
		nextButton.setOnClickListener(new ActionButtonClickListener(this));
		return view;
	}
}
