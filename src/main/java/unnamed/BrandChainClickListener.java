/*
 * Turns a tap on a chain row of BrandChainsFragment into navigation to ChainFeaturesFragment for
 * that chain.
 */
package unnamed;

import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;

class BrandChainClickListener implements OptionItemClickListener {
    final BrandChainsFragment f;

    BrandChainClickListener(BrandChainsFragment f) {
        this.f = f;
    }

    @Override
    public void onItemClick(OptionItem item) {
        if (item instanceof ChainListItem) {
            Chain chain = ((ChainListItem) item).getChain();
            // brandTypeId and flowTag are read from the fragment at tap time, so the segment
            // selected last is used.
            f.mainListener.replaceFragment(57,
                    ChainFeaturesFragment.newInstance(f.brandTypeId, chain, f.flowTag), true, true, false,
                    new String[]{(String) null});
        }
    }
}
