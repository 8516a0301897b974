/*
 * Handles a tap on one location row by making its location the adapter's selection.
 */
package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.API.volley.Location;

class LocationRowClickListener implements View.OnClickListener {
    final LocationListAdapter adapter;
    final Location location;
    LocationRowClickListener(LocationListAdapter locationListAdapter, Location location) {
        adapter = locationListAdapter;
        this.location = location;
    }

    @Override
    public void onClick(View view) {
        adapter.selected = location;
        // Redraws through the adapter the host fragment holds, so the checkbox icons update.
        adapter.host.adapter.notifyDataSetChanged();
    }
}
