/*
 * Turns a tap on a feature row of ChainFeaturesFragment into navigation to SalesRepListFragment,
 * built from the tapped feature plus the chain and flow tag that ChainFeaturesFragment.newInstance
 * stored in the arguments.
 */
package unnamed;

import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;
import com.mibedor.cpgcamera.API.volley.ATL.entities.ChainFeatures;

class FeatureClickListener implements OptionItemClickListener {
    final ChainFeaturesFragment f;

    FeatureClickListener(ChainFeaturesFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void onItemClick(OptionItem item) {
        // Other item types are ignored.
        if (item instanceof ChainFeatureListItem) {
            ChainFeatures feature = ((ChainFeatureListItem) item).getFeatures();
            f.mainListener.replaceFragment(58,
                    SalesRepListFragment.newInstance(
                            (Chain) f.getArguments().getParcelable("CHAIN_KEY"), feature,
                            (String) f.getArguments().get("FLOW_TAG_KEY")), true, true, false,
                    new String[]{(String) null});
        }
    }
}
