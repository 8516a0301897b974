/*
 * Supplies element cells for a grid and holds the items sorted by their order field. Each cell is
 * inflated once and then reused through an ElementViewHolder stored in its tag. Every bind
 * restores the cell background and highlights the label when the current report's OPP data already
 * contains the item. Because selection is read from the session on each bind, redrawing the cells
 * after a selection change updates their highlight.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI.ElementItem;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.views.SquareFontFitTextView;

import java.util.Arrays;

public class ElementItemAdapter extends BaseAdapter {
	private ElementItem[] items;
	private Fragment fragment;
	
	
	@Override
	public Object getItem(int position) {
		return getElementItem(position);
	}
	/**
	 * The given array is sorted in place, so the caller's array is reordered as well.
	 */
	public ElementItemAdapter(Fragment f, ElementItem[] items) {		
		fragment = f;
		this.items = sortItems(items);
				}

	@Override
	public int getCount() {
		return items.length;
	}
	public ElementItem getElementItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ElementViewHolder holder;
		View view = null;
		// New cells get their label styled once (centered and shadowed); reused cells skip this
		// and take the holder from the tag.
		if (convertView == null) {
			final LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
			view = inflater.inflate(R.layout.element_item, parent, false);
			
			SquareFontFitTextView label = (SquareFontFitTextView)view.findViewById(R.id.element_label);
			label.setGravity(Gravity.CENTER);
			label.setShadowLayer(1.5f, 0, 1, fragment.getActivity().getResources().getColor(R.color.shadow_color));
						
			holder = new ElementViewHolder(this);
	        holder.label = label;
	        
	        view.setTag(holder);
		} else {
			view = convertView;
			holder = (ElementViewHolder) view.getTag();
		}
		
		// The background is set again on every bind because ElementGridScrapRecycleListener clears it when a
		// view is recycled.
		view.setBackgroundResource(R.drawable.element_background);
		
		final ElementItem item = items[position];
		
		CPGReport report = SessionManager.getCurrentReport();
		// Selected items get a drawable behind the label and white text; unselected ones get a
		// transparent background and light text.
		if (!report.getAddingOPPData().containElementItem(item)) {
			holder.label.setBackgroundColor(Color.TRANSPARENT);
			holder.label.setTextColor(fragment.getActivity().getResources().getColor(R.color.light_white));
		} else {
			holder.label.setBackgroundResource(R.drawable.element_item_bg);
			holder.label.setTextColor(Color.WHITE);
		}
		
		// A null slot shows an empty label instead of a name.
		if (item == null) {
			holder.label.setText("");
		} else {
			holder.label.setText(item.name);
		}		
		
		return view;		
	}
	
	private ElementItem[] sortItems(ElementItem[] array) {
		// A null array becomes an empty one, so getCount returns 0 instead of failing.
		if (array == null) {
			return new ElementItem[] {};
		}
		
		try {
			// Items are sorted ascending by order, so orders 3, 1, 2 come out as 1, 2, 3.
			Arrays.sort(array, new ElementItemOrderComparator(this));
		} catch (Exception error) {
			// an array that can't be sorted, e.g. one holding a null item, is shown as it came
		}
		return array;
	}

}
