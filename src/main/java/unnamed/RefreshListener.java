/*
 * Swipe-to-refresh handler for SalesRepListFragment that reissues the request matching the
 * screen's level, using the flow tag, chain and feature captured at construction.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;
import com.mibedor.cpgcamera.API.volley.ATL.entities.ChainFeatures;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SalesRepListFragment fragment;
    final String flowTag;
    final Chain chain;
    final ChainFeatures chainFeatures;

    RefreshListener(SalesRepListFragment fragment, String flowTag, Chain chain, ChainFeatures chainFeatures) {
        this.fragment = fragment;
        this.flowTag = flowTag;
        this.chain = chain;
        this.chainFeatures = chainFeatures;
    }

    @Override
    public void onRefresh() {
        // Without a chosen rep in the arguments this is the top-level list; with one, the
        // second-level list for that rep is reloaded.
        if (fragment.getArguments() == null || fragment.getArguments().getParcelable("MGR2_FLOW_CHOSEN_SALES_REP") == null) {
            fragment.requestSalesReps(flowTag, chain.getId(), chainFeatures.getId());
        } else {
            fragment.loadSalesRepsForRoute(flowTag, chain.getId(), chainFeatures.getId());
        }
    }
}
