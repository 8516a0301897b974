/*
 * Handles a successful top-level sales rep request. The list is stored in the fragment's arguments
 * under the sales reps key, and is shown with the fragment's own flow tag only while the fragment
 * is visible.
 */
package unnamed;

import com.android.volley.Response;

import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlSalesRep;

import java.util.ArrayList;
import java.util.List;

class SalesRepsCallback implements Response.Listener {
    final SalesRepListFragment fragment;

    SalesRepsCallback(SalesRepListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object salesRepList) {
        onSalesRepsLoaded((List<AtlSalesRep>) salesRepList);
    }

    public void onSalesRepsLoaded(List<AtlSalesRep> salesRepList) {
        // Stored first, so a later onActivityCreated shows the list without fetching it again.
        fragment.getArguments().putParcelableArrayList("ATL_SALES_REPS_KEY", (ArrayList<AtlSalesRep>) salesRepList);

        if (fragment.isVisible()) {
            fragment.setLoading(false);
            fragment.swipeRefresh.setRefreshing(false);
            fragment.showSalesReps(salesRepList);
        }
    }
}
