/*
 * Shows the locations for one sales rep of a chain feature, titled with the rep's route and full
 * name. Every view creation requests the details by chain, feature and rep id; unlike the chain
 * and feature screens nothing is cached in the arguments, and the response or error listener ends
 * the loading state. Swipe-to-refresh repeats the same request.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mibedor.cpgcamera.API.volley.ATL.AtlManager;
import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlLocation;
import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlSalesRep;
import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;
import com.mibedor.cpgcamera.API.volley.ATL.entities.ChainFeatures;

import java.util.List;

public class SalesRepsFragment extends TitledFragment {
    SwipeRefreshLayout refreshLayout;
    private RecyclerView locationList;
    private View loadingView;
    private OptionAdapter adapter;

    /**
     * All three must be present: onActivityCreated calls their getters directly.
     */
    public static SalesRepsFragment newInstance(Chain chain, ChainFeatures features,
                                                AtlSalesRep salesRep) {
        Bundle args = new Bundle();
        args.putParcelable("CHAIN_KEY", chain);
        args.putParcelable("FEATURE_KEY", features);
        args.putParcelable("ATL_SALES_REP_KEY", salesRep);
        SalesRepsFragment fragment = new SalesRepsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sales_reps, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingView = getView().findViewById(R.id.loading_view);

        refreshLayout = getView().findViewById(R.id.recycler_view_locations_refresh);
        locationList = getView().findViewById(R.id.location_list);
        locationList.setLayoutManager(new LinearLayoutManager(getContext()));
        // No item click listener is passed, unlike the chain and feature screens.
        adapter = new OptionAdapter(getContext());
        locationList.setAdapter(adapter);

        Chain chain = getArguments().getParcelable("CHAIN_KEY");
        ChainFeatures features = getArguments().getParcelable("FEATURE_KEY");
        // salesRep also supplies the title, e.g. route "R1" and name "Rep A" give "R1 / Rep A".
        AtlSalesRep salesRep = getArguments().getParcelable("ATL_SALES_REP_KEY");

        ((TextView) getView().findViewById(R.id.route_title))
                .setText(String.format("%s / %s", salesRep.getRouteName(), salesRep.getFullName()));

        refreshLayout.setOnRefreshListener(new SalesRepsRefreshListener(this, chain, features, salesRep));

        // Loads on every view creation, as there is no cached result to show first.
        loadSalesReps(chain.getId(), features.getId(), salesRep.getId());
    }

    void loadSalesReps(int chainId, int featureId, int salesRepId) {
        // Turned off only by the response or error listener, and only while the fragment is
        // visible.
        setLoading(true);
        AtlManager.getSalesRepsDetails(chainId, featureId, salesRepId,
                new SalesRepsResponseListener(this), new SalesRepsErrorListener(this));
    }

    void showLocations(List<AtlLocation> locations) {
        List<OptionItem> items = LocationListItem.fromLocations(locations);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        locationList.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }
}
