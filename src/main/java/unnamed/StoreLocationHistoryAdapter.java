/*
 * Lists the data entries of one history report as rows, each with a brand icon and up to four text
 * lines whose content depends on the active app module. The constructor picks the report by id
 * from the active module's history reports. getView builds a row in code the first time, keeps its
 * child views in a ReportRowHolder stored as the view tag, and on reuse only refills the icon and
 * texts. Icons are loaded through the fragment's storeManager, with the brand's default icon as a
 * fallback.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;

/**
 * Custom adapter for the History list
 */
public class StoreLocationHistoryAdapter extends BaseAdapter{

	
	StoreLocationFragment fragment;
	Activity activity;
	SessionManager.CPGReport report;
	
	/**
	 * Constructor for custom adapter. The data of the history report with the given id is displayed in the list
	 * @param f
	 * @param report_id 
	 */
	public StoreLocationHistoryAdapter(StoreLocationFragment f, int report_id)
	{
		fragment = f;
		activity = f.getActivity();
		
		// Starts from a new empty report so that an unmatched id still leaves a non-null report;
		// if several reports share the id, the last one in the list wins.
		report = new SessionManager.CPGReport();
		for(SessionManager.CPGReport src : SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getAppReport().HISTORY_REPORTS.reports){
			if(src.id == report_id)
				this.report = src;
		}
	}
	
	
	@Override
	public int getCount() {
		return report == null ? 0 : report.data.size();
	}


	@Override
	public Object getItem(int pos) {
		return report.data.get(pos);
	}


	@Override
	public long getItemId(int pos) {
		// Row ids come from the entry's hashCode rather than from its position.
		return report.data.get(pos).hashCode();
	}
	
	/**
	 * Custom view caching is incorporated here
	 */
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
			
		// Icons are drawn at three quarters of the brand_icon_size dimension, truncated to whole
		// pixels; for example 64 px gives 48 px. The same size is used for the icon cell and for
		// loading the bitmap.
		final float SCALE_NORMALIZE_LIST_ICONS = 0.75f;
		int _const_brandicon_size = (int) activity.getResources().getDimension(R.dimen.brand_icon_size);
		int adjusted_brand_icon_size = (int)(_const_brandicon_size * SCALE_NORMALIZE_LIST_ICONS);		
		GenericAppModule moduleInfo = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
		
		// Inflate custom view
		View rowView = convertView;
		ReportRowHolder holder = null;
		// A new row is built entirely in code: a horizontal container holding the square icon and
		// a vertical column of text lines, followed by a 1 px white divider.
		if (rowView == null)
		{
			LinearLayout baseView = new LinearLayout(activity);
			baseView.setOrientation(LinearLayout.VERTICAL);
			baseView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			
			LinearLayout imageContainer = new LinearLayout(activity);
			imageContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			imageContainer.setGravity(Gravity.CENTER_VERTICAL);
			imageContainer.setOrientation(LinearLayout.HORIZONTAL);
			// The left padding uses spacing_xLarge, while the other three sides use spacing_large.
			imageContainer.setPadding((int) activity.getResources().getDimension(R.dimen.spacing_xLarge),
					(int) activity.getResources().getDimension(R.dimen.spacing_large),
					(int) activity.getResources().getDimension(R.dimen.spacing_large),
					(int) activity.getResources().getDimension(R.dimen.spacing_large));
			
			ImageView imageCell = new ImageView(activity);
			imageCell.setLayoutParams(new AbsListView.LayoutParams(adjusted_brand_icon_size, adjusted_brand_icon_size, 1));
			imageCell.setBackgroundColor(Color.WHITE);
			imageContainer.addView(imageCell);
			
			LinearLayout textRows = new LinearLayout(activity);
			textRows.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			textRows.setPadding((int) activity.getResources().getDimension(R.dimen.spacing_normal), 0, 0, 0);
			textRows.setOrientation(LinearLayout.VERTICAL);
			
			TextView title = new TextView(activity);
			title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			title.setTextAppearance(activity.getApplicationContext(), android.R.style.TextAppearance_Medium);
			title.setTextColor(Color.WHITE);
			title.setMaxLines(2);
			title.setTypeface(null, Typeface.BOLD);
			title.setGravity(Gravity.BOTTOM);
			
			TextView subtitle = new TextView(activity);
			subtitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			subtitle.setTextAppearance(activity.getApplicationContext(), android.R.style.TextAppearance_Medium);
			subtitle.setTextColor(Color.WHITE);
			subtitle.setMaxLines(1);
			subtitle.setPadding(0, (int) activity.getResources().getDimension(R.dimen.spacing_xLarge), 0, 0);
			subtitle.setGravity(Gravity.TOP);
			
			TextView detail = new TextView(activity);
			// This params object is also given to the extra line below, so changing it changes
			// both lines.
			LinearLayout.LayoutParams detail_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			detail.setLayoutParams(detail_lp);
			detail.setTextAppearance(activity.getApplicationContext(), android.R.style.TextAppearance_Medium);
			detail.setTextColor(Color.WHITE);
			detail.setMaxLines(1);
			detail.setEllipsize(TextUtils.TruncateAt.END);
			detail.setPadding(0, (int) activity.getResources().getDimension(R.dimen.spacing_large), 0, 0);
			detail.setGravity(Gravity.TOP);
			
			// The extra line exists only under DtaAppModule; otherwise the holder's extraView
			// stays null, and it is only touched in the DtaAppModule branch when the row is
			// filled.
			TextView extra = null;
			if(moduleInfo instanceof DtaAppModule){
				extra = new TextView(activity);
				extra.setLayoutParams(detail_lp);
				extra.setTextAppearance(activity.getApplicationContext(), android.R.style.TextAppearance_Medium);
				extra.setTextColor(Color.WHITE);
				extra.setMaxLines(3);
				extra.setEllipsize(TextUtils.TruncateAt.END);
				extra.setPadding(0, (int) activity.getResources().getDimension(R.dimen.spacing_large), 0, 0);
				extra.setGravity(Gravity.TOP);
			}
			
			textRows.addView(title);
			textRows.addView(subtitle);
			textRows.addView(detail);
			if(moduleInfo instanceof DtaAppModule)
				textRows.addView(extra);
			
			imageContainer.addView(textRows);
			
			LinearLayout dividerContainer = new LinearLayout(activity);
			dividerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			dividerContainer.setBackgroundColor(Color.WHITE);
			
			baseView.addView(imageContainer);
			baseView.addView(dividerContainer);
					
			// Create custom holder
			holder = new ReportRowHolder();
			holder.brandIcon = imageCell;
			holder.titleView = title;
			holder.subtitleView = subtitle;
			holder.detailView = detail;
			holder.extraView = extra;
			
			// View creation completed
			rowView = baseView;			
			// Storing the holder as the tag lets recycled rows skip building views and looking
			// them up again.
			rowView.setTag(holder);
		}
		else
		{
			// Set holder
			holder = (ReportRowHolder) rowView.getTag();
		}
		
		// Fill data
		SessionManager.CPGReportData dt = report.data.get(pos);
		// When no brand bitmap is loaded, the brand's default icon is looked up in LocalDataStore
		// instead.
		Bitmap brandIcon = fragment.storeManager.loadBrandBitmap(dt.brand_id, adjusted_brand_icon_size, activity);
		holder.brandIcon.setImageBitmap(brandIcon);
		if (brandIcon == null)
		{
			// In case brand icon is null, fill with the default icon for the brand
			LocalDataStore localDataStore = LocalDataStore.getInstance(activity);
			// The brand id is kept as a string; a non-numeric value makes Integer.parseInt throw
			// NumberFormatException.
			CPGAPI.Brand brand = localDataStore.getBrand(Integer.parseInt(dt.brand_id));
			holder.brandIcon.setImageResource(SessionManager.getBrandIcon(brand));
		}
		holder.titleView.setText(dt.brand_name);		
		
		// DtaAppModule rows show quantity, the SKU name or "default", and a thematic line only
		// when the report has thematics, falling back to "No POS" for a null or empty display
		// name.
		if(moduleInfo instanceof DtaAppModule){
			holder.subtitleView.setText("Quantity: " + dt.amount);
			holder.detailView.setText("SKU: " + (dt.getSkuItem() != null ? dt.getSkuItem().getName() : "default"));
		
			if(report.isThematicsAvailable){
				// Visibility is set in both branches because a recycled row keeps whatever state
				// its previous use left.
				holder.extraView.setVisibility(View.VISIBLE);
				
				String pos_select = "No POS";
				if(report.thematicDisplayName != null && report.thematicDisplayName.length() > 0){
					pos_select = report.thematicDisplayName;
				}
				holder.extraView.setText("Thematic: " + pos_select);
			} else {
				holder.extraView.setVisibility(View.GONE);
			}
		} else if (moduleInfo instanceof NppAppModule){
			// NppAppModule rows show only the SKU, and the detail line is cleared.
			holder.subtitleView.setText("SKU: " + (dt.getSkuItem() != null ? dt.getSkuItem().getName() : "default"));
			holder.detailView.setText("");
		} else {
			// Other modules clear both lines so that recycled rows do not keep text from an
			// earlier entry.
			holder.subtitleView.setText("");
			holder.detailView.setText("");			
		}
		
		return rowView;
	}

}
