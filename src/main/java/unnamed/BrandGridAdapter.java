/*
 * Supplies the grid cells for the brands of the active app module's selected brand type. It reads
 * the brands from the login response on every call and keeps no copy. The owning fragment supplies
 * the activity, used for inflating and colors, and its grid, whose width sets each cell's height.
 * Each cell shows a brand's value centered with a drop shadow. BrandGridScrapRecycleListener
 * clears a cell's background when the cell is scrapped, so getView sets it again on each bind.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager.User;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.views.SquareFontFitTextView;

import java.util.Map;

public class BrandGridAdapter extends BaseAdapter {
    BrandGridFragment owner;
    Activity activity;

    /**
     * Takes the array stored under the selected brand type's id in the module's locations map. No
     * selected type, no map or no entry for that id all give an empty array, so the result is
     * never null and the grid then has zero cells.
     */
    private CPGAPI.IdValue[] getBrandValues() {
        GenericAppModule.BrandType brandType = User.LOGIN_RESPONSE.getActiveAppModule().getSelectedBrandType();
        CPGAPI.IdValue[] brands = null;

        if (brandType != null) {
            Map<String, CPGAPI.IdValue[]> locations = User.LOGIN_RESPONSE.getActiveAppModule().getLocations();
            if (locations != null) {
                brands = locations.get(brandType.getId());
            }
        }

        return brands == null ? new CPGAPI.IdValue[]{} : brands;
    }

    public BrandGridAdapter(BrandGridFragment owner) {
        this.owner = owner;
        this.activity = owner.getActivity();
    }

    @Override
    public int getCount() {
        // Count, items and cells each call getBrandValues again, so they reflect the module's
        // selection at the time of the call.
        return getBrandValues().length;
    }

    @Override
    public Object getItem(int pos) {
        return getBrandValues()[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        SquareFontFitTextView textView;

        if (convertView == null) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.brand_row_item, null);
            textView = (SquareFontFitTextView)convertView.findViewById(R.id.brand_text);
        } else {
            textView = (SquareFontFitTextView)convertView.findViewById(R.id.brand_text);
        }

        CPGAPI.IdValue brand = getBrandValues()[pos];

        // The cell height is half the grid's width: a 720-pixel-wide grid gives cells 360 pixels
        // tall. A grid that has not been laid out yet reports a width of 0.
        int viewWidth = this.owner.gridView.getWidth() / 2;

        // The background is set on every bind because BrandGridScrapRecycleListener clears it when a cell
        // is scrapped.
        convertView.setBackgroundResource(R.drawable.location_item_selector);
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, viewWidth));

        textView.setGravity(Gravity.CENTER);
        textView.setShadowLayer(1.5f, 0.0f, 1.0f, this.activity.getResources().getColor(R.color.black));

        // A null entry in the brand array shows an empty cell instead of a value.
        if (brand == null) {
            textView.setText("");
        } else {
            textView.setText(brand.value);
        }

        return convertView;
    }
}
