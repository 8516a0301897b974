/*
 * Handles a successful second-level sales rep download for SalesRepListFragment. The list is
 * cached in the fragment's arguments under the downloaded-list key, and is shown as route items
 * only while the fragment is visible.
 */
package unnamed;

import com.android.volley.Response;

import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlSalesRep;

import java.util.ArrayList;
import java.util.List;

class Mgr1SalesRepsCallback implements Response.Listener {

    final SalesRepListFragment fragment;

    Mgr1SalesRepsCallback(SalesRepListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object salesRepList) {
        onMgr1SalesRepsLoaded((List<AtlSalesRep>) salesRepList);
    }

    public void onMgr1SalesRepsLoaded(List<AtlSalesRep> salesRepList) {
        // Cached even when the fragment is hidden, so onActivityCreated can repopulate without a
        // new request.
        fragment.getArguments().putParcelableArrayList("MGR2_FLOW_DOWNLOADED_SALES_REPS_LIST", (ArrayList<AtlSalesRep>) salesRepList);

        if (fragment.isVisible()) {
            fragment.setLoading(false);
            fragment.swipeRefresh.setRefreshing(false);
            fragment.populateList(salesRepList, "routes");
        }
    }
}
