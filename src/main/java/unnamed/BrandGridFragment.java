/*
 * Builds the brand picker screen from its layout. It binds the grid to a BrandGridAdapter and
 * attaches recycle and click listeners, each of which holds this fragment and reads its fields.
 * The current report's photo is shown in the image view.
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

public class BrandGridFragment extends BaseFragment {
    GridView gridView;
    BrandGridAdapter adapter;
    ImageView photoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.brand_grid_layout, container, false);

        this.gridView = (GridView)rootView.findViewById(R.id.brandGridView);
        this.photoView = (ImageView)rootView.findViewById(R.id.brandGridPhoto);
        // gridView is assigned before the adapter and listeners exist because the adapter's
        // getView reads gridView's width. The click listener later reads this.adapter.
        this.adapter = new BrandGridAdapter(this);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setRecyclerListener(new BrandGridScrapRecycleListener(this));

        this.gridView.setOnItemClickListener(new BrandGridItemClickListener(this));
        this.photoView.setImageBitmap(SessionManager.getCurrentReport().getPhotoBitmap(this.getActivity(), true));

        return rootView;
    }
}
