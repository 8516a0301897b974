/*
 * Swipe-to-refresh for SalesRepsFragment: holds the chain, feature and sales rep from setup and,
 * on each refresh, reloads details using their ids.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlSalesRep;
import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;
import com.mibedor.cpgcamera.API.volley.ATL.entities.ChainFeatures;

class SalesRepsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SalesRepsFragment fragment;
    final Chain chain;
    final ChainFeatures features;
    final AtlSalesRep salesRep;

    SalesRepsRefreshListener(SalesRepsFragment fragment, Chain chain,
                             ChainFeatures features, AtlSalesRep salesRep) {
        this.fragment = fragment;
        this.chain = chain;
        this.features = features;
        this.salesRep = salesRep;
    }

    @Override
    public void onRefresh() {
        // The same three ids onActivityCreated used for the first load.
        fragment.loadSalesReps(chain.getId(), features.getId(), salesRep.getId());
    }
}
