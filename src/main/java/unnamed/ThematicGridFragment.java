/*
 * Screen showing a thumbnail of the current report's photo above a grid of thematics. gridView is
 * assigned before the adapter is attached, because ThematicGridAdapter reads its width to size
 * cells. Scrapped cells lose their background, and item taps go to ThematicItemClickListener.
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

public class ThematicGridFragment extends BaseFragment {

    GridView gridView;
    ThematicGridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_thematic_grid, container, false);
        gridView = (GridView)view.findViewById(R.id.grid_view);
        ImageView bitmapImageView = (ImageView) view.findViewById(R.id.bitmap_thumbnail_image_view);

        adapter = new ThematicGridAdapter(this);

        gridView.setAdapter(adapter);
        gridView.setRecyclerListener(new ScrapRecycleListener(this));
        gridView.setOnItemClickListener(new ThematicItemClickListener(this));


        // Assumes SessionManager already holds a current report when this view is created.
        bitmapImageView.setImageBitmap(SessionManager.getCurrentReport().getPhotoBitmap(getActivity(), true));

        return view;
    }
}
