/*
 * Screen for choosing a SKU: a grid of item names beside the current report's photo. The fragment
 * exposes its grid and adapter to its helpers, which read them back.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.mibedor.cpgcamera.managers.SessionManager;

public class SkuSelectionFragment extends BaseFragment {
   SkuGridAdapter skuAdapter;
   GridView skuGrid;
   ImageView photoView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_sku_selection, container, false);
      this.skuGrid = (GridView)v.findViewById(R.id.sku_grid);
      this.photoView = (ImageView)v.findViewById(R.id.sku_photo);
      // skuGrid must be assigned before this, because the adapter reads the grid's width in
      // getView.
      this.skuAdapter = new SkuGridAdapter(this);
      this.skuGrid.setAdapter(this.skuAdapter);
      this.skuGrid.setOnItemClickListener(new SkuItemClickListener(this));
      // The current report's photo is shown with the second argument true.
      this.photoView.setImageBitmap(SessionManager.getCurrentReport().getPhotoBitmap(this.getActivity(), true));
      return v;
   }
}
