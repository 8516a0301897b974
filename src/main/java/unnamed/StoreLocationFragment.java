/*
 * Shows a stored report's in-store name, location, city/state and photo thumbnail above a grid of
 * history filled by StoreLocationHistoryAdapter. The report id comes from saved state or from a
 * string argument, and it must be set in onCreate before onCreateView builds the adapter from it.
 * Tapping the photo opens another screen, and touching it dims it while pressed.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.cpgcamera.managers.BitmapLoader;

public class StoreLocationFragment extends BaseFragment {
   TextView instoreNameView;
   TextView locationNameView;
   TextView cityStateView;
   GridView gridView;
   ImageView photoView;
   BitmapLoader storeManager;
   StoreLocationHistoryAdapter storeAdapter;
   int reportId = 0;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_store_location, container, false);
      this.gridView = (GridView)v.findViewById(R.id.store_grid);
      this.photoView = (ImageView)v.findViewById(R.id.store_photo);
      this.instoreNameView = (TextView)v.findViewById(R.id.textview_instore_name);
      this.locationNameView = (TextView)v.findViewById(R.id.textview_location_name);
      this.cityStateView = (TextView)v.findViewById(R.id.textview_location_city);
      // The header text views read the report the adapter resolved, so this line must precede
      // them.
      this.storeAdapter = new StoreLocationHistoryAdapter(this, this.reportId);
      this.gridView.setAdapter(this.storeAdapter);
      this.instoreNameView.setText(this.storeAdapter.report.instore_location_name);
      // Style 1 is Typeface.BOLD; a null typeface keeps the default family.
      this.instoreNameView.setTypeface(null, 1);
      this.locationNameView.setText(this.storeAdapter.report.location_name);
      this.cityStateView.setText(this.storeAdapter.report.location_city_state);
      // Requests a thumbnail with 150 passed as the size.
      this.photoView.setImageBitmap(this.storeAdapter.report.getPhotoBitmapThumb(this.getActivity(), 150));
      this.photoView.setOnClickListener(new StoreLocationClickListener(this));
      this.photoView.setOnTouchListener(new StoreLocationTouchListener(this));
      return v;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(savedInstanceState != null) {
         this.reportId = savedInstanceState.getInt("REPORT_ID");
      } else {
         String ei = this.getArguments().getString("REPORT_ID");
         // A missing argument becomes 0, the same default as the field initializer.
         this.reportId = Integer.valueOf(ei == null?"0":ei).intValue();
      }

      this.storeManager = new BitmapLoader(this.getActivity());
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      outState.putInt("REPORT_ID", this.reportId);
      super.onSaveInstanceState(outState);
   }

   @Override
   public boolean showsTabs() {
      return false;
   }
}
