/*
 * Feeds a grid with the names of thematics, the points of sale for the selected brand type, read
 * from the active app module when the adapter is built. The list is copied once into an array, so
 * later additions to the module's list appear only in a new adapter. Each cell is a square-font
 * text view whose height is half the grid's current width. It has a tile background and a centred,
 * shadowed label.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.views.SquareFontFitTextView;

import java.util.ArrayList;

public class ThematicGridAdapter extends BaseAdapter {

    private final CPGAPI.Thematic[] thematics;
    private Activity activity;
    private ThematicGridFragment fragment;

    public ThematicGridAdapter(ThematicGridFragment thematicGridFragment) {
        this.fragment = thematicGridFragment;
        // Captured once and used later for inflation and resources, so the fragment must be
        // attached when the adapter is built.
        this.activity = fragment.getActivity();

        thematics = loadThematics();

    }


    private CPGAPI.Thematic[] loadThematics() {

        ArrayList<CPGAPI.Thematic> arrThematic = User.LOGIN_RESPONSE.getActiveAppModule().getPointsOfSaleForSelectedBrandType();
        // The array is sized to the list so toArray fills it directly; an empty list gives an
        // empty grid.
        return arrThematic.toArray(new CPGAPI.Thematic[arrThematic.size()]);
    }



    @Override
    public int getCount() {
        return thematics.length;
    }

    @Override
    public Object getItem(int position) {
        return thematics[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View reusableView, ViewGroup parent) {

        SquareFontFitTextView gridItem;

        // Only inflate a new View when there is none to reuse.
        if (reusableView == null) {
            // Inflated with no parent; the layout params set below give the cell its size inside
            // the grid.
            reusableView = activity.getLayoutInflater().inflate(R.layout.grid_item_name, null );
            gridItem = (SquareFontFitTextView)reusableView.findViewById(R.id.grid_item_name_text_view);
        } else {
            gridItem = (SquareFontFitTextView)reusableView.findViewById(R.id.grid_item_name_text_view);
        }

        CPGAPI.Thematic thematic = thematics[position];

        // Half the grid's width: a 720 px wide grid gives 360 px tall cells, and the height is 0
        // before the grid has been laid out.
        int gridHeight = fragment.gridView.getWidth() / 2;

        // Set on every bind because ScrapRecycleListener clears the background when a view is
        // scrapped.
        reusableView.setBackgroundResource(R.drawable.btn_stype_tile);
        reusableView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gridHeight));
        gridItem.setGravity(Gravity.CENTER);
        gridItem.setShadowLayer(1.5f, 0, 1f, activity.getResources().getColor(R.color.square_font_shadow));
        // A null entry shows a blank cell instead of failing on getName.
        if(thematic == null){
            gridItem.setText("");
        }
        else {
            gridItem.setText(thematic.getName());
        }

        return reusableView;
    }
}
