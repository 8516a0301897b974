/*
 * Receives the location list for SalesRepsFragment and, only while the fragment is visible, ends
 * the loading state and shows the locations; nothing is cached, so a reply arriving while hidden
 * is lost.
 */
package unnamed;

import com.android.volley.Response;

import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlLocation;

import java.util.List;

class SalesRepsResponseListener implements Response.Listener {
    final SalesRepsFragment fragment;

    SalesRepsResponseListener(SalesRepsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        onLocationsLoaded((List<AtlLocation>) response);
    }

    public void onLocationsLoaded(List<AtlLocation> response) {
        if (fragment.isVisible()) {
            fragment.setLoading(false);
            fragment.refreshLayout.setRefreshing(false);
            fragment.showLocations(response);
        }
    }
}
