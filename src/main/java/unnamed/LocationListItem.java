/*
 * Wraps route locations as option rows: fromLocations turns each location into one item, and
 * binding a row puts the store name in its title and the address in its subtitle.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlLocation;
import com.mibedor.cpgcamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A location row of one sales rep's route, with its address.
 */
public class LocationListItem implements OptionItem {

    private final AtlLocation location;

    public LocationListItem(AtlLocation location) {
        this.location = location;
    }

    /**
     * Builds a new list that keeps the input order, one item per location, so an empty input gives
     * an empty list.
     */
    public static List<OptionItem> fromLocations(List<AtlLocation> list) {
        List<OptionItem> items = new ArrayList<>();
        for (AtlLocation entry : list) {
            items.add(new LocationListItem(entry));
        }
        return items;
    }

    @Override
    public int getViewType() {
        return R.layout.item_atl_row;
    }

    @Override
    public void bindView(Context context, View view) {
        ((TextView) view.findViewById(R.id.atl_row_title)).setText(location.getStoreName());
        ((TextView) view.findViewById(R.id.atl_row_subtitle)).setText(location.getAddress());
    }

    /**
     * Leaves the view unchanged, because bindView already sets both texts.
     */
    @Override
    public void fillView(Context context, View view) {
    }
}
