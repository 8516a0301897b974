/*
 * Runnable posted by BrandChainsFragment.loadChains that starts the chain request for the
 * fragment's current brandTypeId and wires its reply to the chain listeners.
 */
package unnamed;

import com.mibedor.cpgcamera.API.volley.ATL.AtlManager;

class ChainsLoadTask implements Runnable {
    final BrandChainsFragment fragment;
    final int position;

    ChainsLoadTask(BrandChainsFragment brandChainsFragment, int position) {
        this.fragment = brandChainsFragment;
        this.position = position;
    }

    @Override
    public void run() {
        // Clearing this makes later loadChains calls post with no delay.
        fragment.firstLoad = false;
        AtlManager.getChainsForBrandType(fragment.brandTypeId, new ChainsResponseListener(this),
                new ChainsErrorListener(this));
    }
}
