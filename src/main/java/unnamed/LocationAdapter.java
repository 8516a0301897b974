/*
 * Shows each Location's name and first address line in a row of an array-backed list. A row layout
 * is inflated only when no recycled view is passed in, and the row's two text views are cached in
 * a LocationViewHolder stored as the view's tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.volley.Location;

public class LocationAdapter extends ArrayAdapter<Location> {
    private Activity activity;

    public LocationAdapter(Context context, Activity activity, Location[] locations) {
        super(context, 0, locations);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder vh;

        if (convertView == null) {
            LayoutInflater inflater = this.activity.getLayoutInflater();
            // Passing the parent with false lets the row take layout params from the list without
            // being attached to it.
            convertView = inflater.inflate(R.layout.location_row_item, parent, false);
            vh = new LocationViewHolder();
            vh.nameView = (TextView)convertView.findViewById(R.id.view_location_name);
            vh.addressView = (TextView)convertView.findViewById(R.id.view_location_address);
            // Recycled rows read the holder back from the tag and skip findViewById.
            convertView.setTag(vh);
        } else {
            vh = (LocationViewHolder)convertView.getTag();
        }

        Location l = getItem(position);
        vh.nameView.setText(l.name);

        // A null first address line shows as empty text.
        String address = (l.address_one != null) ? l.address_one : "";
        vh.addressView.setText(address);

        return convertView;
    }
}
