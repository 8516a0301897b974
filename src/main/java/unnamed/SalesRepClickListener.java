/*
 * Routes taps in the sales rep list. A route rep item opens SalesRepsFragment for the chain,
 * feature and rep, and a route manager item asks the fragment to open a nested list for that rep.
 */
package unnamed;

import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlSalesRep;
import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;
import com.mibedor.cpgcamera.API.volley.ATL.entities.ChainFeatures;

class SalesRepClickListener implements OptionItemClickListener {

    final SalesRepListFragment fragment;

    SalesRepClickListener(SalesRepListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(OptionItem item) {
        // The two checks run independently, and an item matching neither does nothing.
        if (RouteSalesRepItem.class.isInstance(item)) {
            AtlSalesRep salesRep = ((RouteSalesRepItem) item).getSalesRep();
            fragment.mainListener.replaceFragment(58,
                    SalesRepsFragment.newInstance((Chain) fragment.getArguments().getParcelable("CHAIN_KEY"),
                            (ChainFeatures) fragment.getArguments().getParcelable("FEATURE_KEY"),
                            salesRep),
                    true, true, false, (String) null);
        }

        if (RouteManagerItem.class.isInstance(item)) {
            AtlSalesRep salesRep = ((RouteManagerItem) item).getSalesRep();
            fragment.openSalesRepDetail(salesRep);
        }
    }
}
