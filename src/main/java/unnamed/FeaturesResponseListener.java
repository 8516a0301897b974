/*
 * Receives the feature list for ChainFeaturesFragment, caches it under "FEATURES_KEY" in the
 * arguments, and updates the screen only while the fragment is visible.
 */
package unnamed;

import com.android.volley.Response;

import com.mibedor.cpgcamera.API.volley.ATL.entities.ChainFeatures;

import java.util.ArrayList;
import java.util.List;

class FeaturesResponseListener implements Response.Listener {
    final ChainFeaturesFragment fragment;

    FeaturesResponseListener(ChainFeaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        onFeaturesLoaded((List<ChainFeatures>) response);
    }

    public void onFeaturesLoaded(List<ChainFeatures> response) {
        // Written first, so a reply arriving while hidden is reused by onActivityCreated instead
        // of a new request; a refresh overwrites it.
        fragment.getArguments().putParcelableArrayList("FEATURES_KEY", (ArrayList) response);
        if (fragment.isVisible()) {
            fragment.setLoading(false);
            fragment.refreshLayout.setRefreshing(false);
            fragment.showFeatures(response);
        }
    }
}
