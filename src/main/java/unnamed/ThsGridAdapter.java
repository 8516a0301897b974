/*
 * Feeds the bar grid: a row of blank header cells followed by one cell per bar, showing its photo,
 * name, handle count and brands. The adapter keeps its own list of bars. bitmapCache and
 * imageViews are shared with PhotoLoadTask and the delete listeners. Each bind of a bar cell
 * registers its photo view by bar index and starts a PhotoLoadTask, which fills that view from the
 * cache or loads the image at column width. In edit mode each bar also shows a delete icon.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager.CPGReport;
import com.mibedor.cpgcamera.managers.SessionManager.THSCPGReportData;
import com.mibedor.cpgcamera.utils.PhotoData;

import java.util.ArrayList;
import java.util.HashMap;

public class ThsGridAdapter extends BaseAdapter {
	
	//Host fragment
	ThsGridFragment host;	
	
	//Actual report object
	CPGReport report;	
	
	//Caching for image loading
	HashMap<String,Bitmap> bitmapCache = new HashMap<String,Bitmap>();	
	
	//Reference to images views by position (need to load right image to right view)
	HashMap<Integer,ImageView> imageViews;			
		
	//Number of header cells in grid (placeholders for first row)
	int headerCount = 2;
	
	//THS data
	ArrayList<THSCPGReportData> thsData;
	
	//Screen width calculated in fragment and divided by 4
	int columnWidth;
	
	//is ths fragment run for edit data (ths data in process of filling)
	boolean editable;
	
	//Constructor
	public ThsGridAdapter(ThsGridFragment host, CPGReport report, ArrayList<THSCPGReportData> thsData, int width, boolean editable) {
		// The bars are copied into a new list, so deleting here changes this list and not the
		// caller's list object.
		this.host = host;	
		this.thsData = new ArrayList<THSCPGReportData>();
		this.imageViews = new HashMap<Integer,ImageView>();
		this.thsData.addAll(thsData);
		this.columnWidth = width;
		this.report = report;
		this.editable = editable;
	}

	public int getHeaderCount() {
		return headerCount;
	}
	
	@Override
	public int getCount() {
		// With the default 2 headers and 3 bars, the grid has 5 cells.
		return headerCount == 0 ? headerCount : (thsData.size() + headerCount);
	}

	@Override
	public Object getItem(int position) {
		// Grid position 2 maps to bar 0; header positions return null.
		return position < headerCount ? null : thsData.get(position - headerCount);
	}

	@Override
	public long getItemId(int position) {
		return position < headerCount ? 0 : position - headerCount;
	}
	
	@Override
	public int getItemViewType(int position) {
	    // Headers use view type 1 and bar cells type 0, so GridView only hands back recycled views
	    // of the matching kind; getViewTypeCount must stay 2 to match.
	    return position < headerCount ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
	    return 2;
	}
	
	@Override
	public boolean hasStableIds() {
	    return true;
	}	
	
	//GetView for every cell in grid
	@Override
	public View getView(final int position, View v, ViewGroup parent) {				
		//Fake data for header
		if (position < headerCount) {		
			// Header cells are blank views 2 pixels high.
			if (v == null) v = new View(host.getActivity());
			v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 2));			
		} else { //Real data for low cells
			//Get item for current position
			final THSCPGReportData data = thsData.get(position - headerCount);
			//in case of missing item
			if (data == null) {
				// A null bar shows an alert whose OK button goes to screen 3, and its cell becomes
				// a blank view.
				final AlertDialog.Builder builder = new AlertDialog.Builder(host.getActivity());
				builder.setMessage(host.getResources().getString(R.string.cant_delete_bar));
				builder.setCancelable(true);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setPositiveButton("Ok", new ThsActionConfirmListener(this));			
				final AlertDialog alert = builder.create();			
				alert.show();
				if (v == null) v = new View(host.getActivity());				 				
			} else {
				final ThsViewHolder holder;
				// A new cell is inflated once and its five subviews are kept in a ThsViewHolder
				// tag.
				if (v == null) {
					final LayoutInflater inflater = host.getActivity().getLayoutInflater();
					v = inflater.inflate(R.layout.sts_cell, parent, false);
					final ImageView photoView = (ImageView)v.findViewById(R.id.imageView);
					final ImageView removeView = (ImageView)v.findViewById(R.id.removeView);
					final TextView nameView  = (TextView)v.findViewById(R.id.bar_name_label);
					final TextView handlesView = (TextView)v.findViewById(R.id.handles_label);
					final TextView brandsView = (TextView)v.findViewById(R.id.brand_label);
					holder = new ThsViewHolder();
					holder.photoView = photoView;
					holder.removeView = removeView;
					holder.nameView = nameView;
					holder.handlesView = handlesView;
					holder.brandsView = brandsView;
					v.setTag(holder);
				} else {
					holder = (ThsViewHolder) v.getTag();
				}
				
				//Show delete button only if edit mode
				holder.removeView.setVisibility(editable? View.VISIBLE : View.GONE);

				holder.photoView.setOnClickListener(new ThsPhotoClickListener(this, position));
				// imageViews is keyed by bar index and overwritten each time a cell is rebound, so
				// a PhotoLoadTask that finishes later delivers to whichever view last took that
				// index.
				imageViews.put(position - headerCount, holder.photoView);
				// Each bind starts a new task, and cached bitmaps spare a reload from the report.
				// Each bar must have at least one photo file.
				new PhotoLoadTask(this, ((PhotoData) data.getPhotoFiles().get(0)).getFileName(), position - headerCount).execute();				

				// The tag carries the bar index to the delete listeners.
				holder.removeView.setTag(position - headerCount);
				holder.removeView.setOnClickListener(new ThsDeleteClickListener(this));	
				
				// Without a bar name, the label keeps whatever text the view already had.
				if (data.getBarName() != null) {
					holder.nameView.setText(data.getBarName());
				}
				// For example, a count of 4 shows "4 handles".
				holder.handlesView.setText(String.valueOf(data.getHandles())+" handles");
				holder.brandsView.setText(data.getBrandNamesForEditSurveyAdapter());
			}
		}
		return v;												       
	}
	
}
