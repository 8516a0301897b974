/*
 * Swipe-to-refresh for the feature list: repeats the request with the brand type id and chain
 * captured at setup, bypassing the cached features.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;

class FeaturesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChainFeaturesFragment fragment;
    final String brandTypeId;
    final Chain chain;

    FeaturesRefreshListener(ChainFeaturesFragment fragment, String brandTypeId,
                            Chain chain) {
        this.fragment = fragment;
        this.brandTypeId = brandTypeId;
        this.chain = chain;
    }

    @Override
    public void onRefresh() {
        fragment.loadFeatures(brandTypeId, chain);
    }
}
