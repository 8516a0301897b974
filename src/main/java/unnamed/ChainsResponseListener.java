/*
 * Receives the chain list for one ChainsLoadTask, caches it in the fragment's arguments under that
 * task's position, and updates the screen only while the fragment is visible.
 */
package unnamed;

import com.android.volley.Response;

import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;

import java.util.ArrayList;
import java.util.List;

class ChainsResponseListener implements Response.Listener {
    final ChainsLoadTask request;

    ChainsResponseListener(ChainsLoadTask request) {
        this.request = request;
    }

    @Override
    public void onResponse(Object response) {
        onChainsLoaded((List<Chain>) response);
    }

    public void onChainsLoaded(List<Chain> response) {
        // Cached before the visibility check, so a hidden fragment still keeps the result;
        // position 2 is stored under "CAINS_KEY2".
        request.fragment.getArguments().putParcelableArrayList("CAINS_KEY" + request.position,
                (ArrayList) response);
        if (request.fragment.isVisible()) {
            request.fragment.setLoading(false);
            request.fragment.refreshLayout.setRefreshing(false);
            request.fragment.showChains(response);
        }
    }
}
