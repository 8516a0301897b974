/*
 * Screen listing sales reps for one chain and feature, at two levels: the top-level list for a
 * flow tag, and a nested list for a rep chosen from a route manager item. The nested level is
 * marked by a chosen rep stored in the arguments. onActivityCreated wires the views, sets the
 * header and title, then shows a list cached in the arguments or starts a request. Requests go
 * through AtlManager with callback objects that write results back into the arguments and call
 * setLoading, populateList or showError here.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mibedor.cpgcamera.API.volley.ATL.AtlManager;
import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlSalesRep;
import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;
import com.mibedor.cpgcamera.API.volley.ATL.entities.ChainFeatures;
import com.mibedor.cpgcamera.managers.SessionManager.User;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SalesRepListFragment extends TitledFragment {
    private View progressView;
    private OptionAdapter adapter;

    /**
     * Shared US percent format; callers divide by 100 first, so a progress of 42 shows as "42%".
     */
    private static final NumberFormat percentFormat = NumberFormat.getPercentInstance(Locale.US);

    /**
     * Package-visible so the callback and refresh classes can stop its spinner.
     */
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;

    /**
     * Created with the fragment and handed to the adapter in onActivityCreated.
     */
    private OptionItemClickListener itemListener = new SalesRepClickListener(this);

    /**
     * Top-level entry point: the chosen rep key stays unset, and every level check here treats
     * that as the top-level list.
     */
    public static SalesRepListFragment newInstance(Chain chain, ChainFeatures chainFeatures, String flowTag) {
        Bundle args = new Bundle();
        args.putParcelable("CHAIN_KEY", chain);
        args.putParcelable("FEATURE_KEY", chainFeatures);
        args.putString("FLOW_TAG_KEY", flowTag);

        SalesRepListFragment fragment = new SalesRepListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*
     * When loading a second level sales reps list from a sales rep of routes_managers 2 flow
     */
    private static SalesRepListFragment newInstanceWithRep(Chain chain, ChainFeatures chainFeatures, String flowTag, AtlSalesRep salesRep) {
        Bundle args = new Bundle();
        args.putParcelable("CHAIN_KEY", chain);
        args.putParcelable("FEATURE_KEY", chainFeatures);
        args.putString("FLOW_TAG_KEY", flowTag);
        // This key alone switches the screen to the nested list for salesRep.
        args.putParcelable("MGR2_FLOW_CHOSEN_SALES_REP", salesRep);

        SalesRepListFragment fragment = new SalesRepListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sales_rep_list_screen, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views come from getView, so this depends on onCreateView having inflated the layout.
        progressView = getView().findViewById(R.id.loading);
        swipeRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipeRefresh);
        recyclerView = (RecyclerView) getView().findViewById(R.id.list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OptionAdapter(getContext(), itemListener);

        recyclerView.setAdapter(adapter);

        final Chain chain = getArguments().getParcelable("CHAIN_KEY");
        TextView chain_name = (TextView) getView().findViewById(R.id.chain_name);
        chain_name.setText(chain.getName());

        final ChainFeatures chainFeatures = getArguments().getParcelable("FEATURE_KEY");

        final String flowTag = getArguments().getString("FLOW_TAG_KEY");
        final String titleToken;
        // A screen name from the server takes priority. Only when it is null or empty does the
        // flow tag pick the routes or routes managers string.
        String routesManagersFromServer = User.LOGIN_RESPONSE.getAtlModule().getRoutesManagersScreenName();
        if (TextUtils.isEmpty(routesManagersFromServer)) {
            titleToken = getString("routes".equals(flowTag) ? R.string.routes : R.string.routes_managers);
        } else {
            titleToken = routesManagersFromServer;
        }
        // For a nested list, resolveTitle returns the routes string whatever titleToken holds.
        String title = resolveTitle(titleToken);
        ((TextView) getView().findViewById(R.id.title)).setText(title);

        TextView productCategoryTitle = (TextView) getView().findViewById(R.id.product_category_title);
        productCategoryTitle.setText(chainFeatures.getName());

        TextView productCategoryProgress = (TextView) getView().findViewById(R.id.product_category_progress);
        // Progress is on a 0 to 100 scale, so 42 becomes 0.42 and prints as "42%".
        productCategoryProgress.setText(percentFormat.format(chainFeatures.getProgress() / 100f));

        Picasso.with(getContext())
                .load(chain.getLogo())
                .placeholder(R.drawable.ico_placeholder)
                .into((Target) getView().findViewById(R.id.logo));

        // The listener keeps these values, so a refresh reuses this chain, feature and flow tag.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this, flowTag, chain, chainFeatures));

        Bundle args = getArguments();
        // Nested level: reuse the list cached by Mgr1SalesRepsCallback, shown as route items, or
        // fetch it for the chosen rep.
        if (args.getParcelable("MGR2_FLOW_CHOSEN_SALES_REP") != null){
            ArrayList<AtlSalesRep> downloadedSalesReps = args.getParcelableArrayList("MGR2_FLOW_DOWNLOADED_SALES_REPS_LIST");
            if (downloadedSalesReps!= null) {
                populateList(downloadedSalesReps, "routes");
            } else {
                loadSalesRepsForRoute(flowTag, chain.getId(), chainFeatures.getId());
            }
        } else {

            // Top level: reuse the list cached by SalesRepsCallback, or request it.
            ArrayList<AtlSalesRep> salesRepList = getArguments().getParcelableArrayList("ATL_SALES_REPS_KEY");

            if (salesRepList != null) {
                showSalesReps(salesRepList);
            } else {
                requestSalesReps(flowTag, chain.getId(), chainFeatures.getId());
            }
        }
    }

    /**
     * For a nested list, shows the chosen rep's header and returns the routes title. For the top
     * level, hides the header views and returns defaultTitle.
     */
    private String resolveTitle(String defaultTitle) {
        Bundle args = getArguments();
        TextView sr = (TextView) getView().findViewById(R.id.txt_sr_label);
        TextView titleTV = (TextView) getView().findViewById(R.id.txt_sr_title);
        TextView progressTV = (TextView) getView().findViewById(R.id.txt_sr_progress);
        View line2 = getView().findViewById(R.id.line2);
        if (args == null || args.getParcelable("MGR2_FLOW_CHOSEN_SALES_REP") == null) {
            sr.setVisibility(View.GONE);
            titleTV.setVisibility(View.GONE);
            progressTV.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            return defaultTitle;
        } else {
            sr.setVisibility(View.VISIBLE);
            titleTV.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            AtlSalesRep salesRep = args.getParcelable("MGR2_FLOW_CHOSEN_SALES_REP");
            titleTV.setText(salesRep.getFullName());
            progressTV.setText(percentFormat.format(salesRep.getProgress() / 100f));
            return getString(R.string.routes);
        }
    }

    /**
     * Meant for the nested level only: the chosen rep's id selects the second-level request.
     */
    void loadSalesRepsForRoute(String flowTag, int chainId, int featuredId) {
        Bundle args = getArguments();
        AtlSalesRep chosenSalesRep = args.getParcelable("MGR2_FLOW_CHOSEN_SALES_REP");

        loadSalesReps(flowTag, chainId, featuredId, chosenSalesRep.getId());
    }

    final void requestSalesReps(String flowTag, int chainId, int featuredId) {
        // -1 marks the top-level request in loadSalesReps.
        loadSalesReps(flowTag, chainId, featuredId, -1);
    }

    // A salesRepId of -1 means no sales rep was chosen
    private void loadSalesReps(final String flowTag, final int chainId, final int featuredId, int salesRepId) {
        // Shown before either request; the callbacks clear it only while the fragment is visible.
        setLoading(true);

        if (salesRepId == -1) {
            AtlManager.getSalesReps(flowTag, chainId, featuredId,
                    new SalesRepsCallback(this),
                    new SalesRepsErrorCallback(this));
        } else {
            loadMgr1SalesReps(chainId, featuredId, salesRepId);
        }
    }

    private void loadMgr1SalesReps(final int chainId, final int featuredId, int salesRepId) {
        AtlManager.getMGR1SalesRepsList(salesRepId, chainId, featuredId,
                new Mgr1SalesRepsCallback(this),
                new Mgr1SalesRepsErrorCallback(this));
    }

    void showSalesReps(List<AtlSalesRep> salesRepList) {
        String flowTag = getArguments().getString("FLOW_TAG_KEY");
        // Top-level lists use the fragment's flow tag, whereas the nested level is always shown as
        // route items.
        populateList(salesRepList, flowTag);
    }

    /**
     * The flow tag picks the row type: "routes" gives RouteSalesRepItem rows, "routes_managers"
     * gives RouteManagerItem rows, and any other tag gives an empty list.
     */
    final void populateList(List<AtlSalesRep> salesRepList, String flowTag) {
        List items;

        if ("routes".equals(flowTag)) {
            items = RouteSalesRepItem.fromSalesReps(salesRepList);
        } else if ("routes_managers".equals(flowTag)) {
            items = RouteManagerItem.fromSalesReps(salesRepList);
        } else  {
            items = Collections.emptyList();
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    void openSalesRepDetail(AtlSalesRep salesRep) {
        // Opens a new instance of this screen for salesRep, keeping the chain, feature and flow
        // tag. It goes through the host with the same call arguments the route rep tap uses.
        SalesRepListFragment fragment = SalesRepListFragment.newInstanceWithRep(
                (Chain) getArguments().getParcelable("CHAIN_KEY"),
                (ChainFeatures) getArguments().getParcelable("FEATURE_KEY"),
                (String) getArguments().get("FLOW_TAG_KEY"),
                salesRep);
        mainListener.replaceFragment(58, fragment, true, true, false, (String) null);
    }

    void setLoading(boolean loading) {
        // The list is INVISIBLE rather than GONE while loading, so it keeps its space in the
        // layout.
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }
}
