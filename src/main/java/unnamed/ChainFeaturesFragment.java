/*
 * Shows the ad features of one chain under its name and logo, for the brand type passed in.
 * Features come from the arguments cache written by FeaturesResponseListener, or from a request
 * whose response and error listeners end the loading state; swipe-to-refresh always repeats the
 * request. Tapping a feature opens the sales rep list through FeatureClickListener, which reads
 * back the chain and flow tag stored by newInstance.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mibedor.cpgcamera.API.volley.ATL.AtlManager;
import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;
import com.mibedor.cpgcamera.API.volley.ATL.entities.ChainFeatures;

import java.util.List;

public class ChainFeaturesFragment extends TitledFragment {
    SwipeRefreshLayout refreshLayout;
    private RecyclerView featureList;
    private View loadingView;
    private OptionAdapter adapter;
    private OptionItemClickListener itemListener = new FeatureClickListener(this);

    /**
     * FeatureClickListener reads CHAIN_KEY and FLOW_TAG_KEY from this bundle, so the keys must
     * stay in step.
     */
    public static ChainFeaturesFragment newInstance(String brandTypeId, Chain chain, String flowTag) {
        Bundle args = new Bundle();
        args.putString("BRAND_TYPE_KEY", brandTypeId);
        args.putParcelable("CHAIN_KEY", chain);
        args.putString("FLOW_TAG_KEY", flowTag);
        ChainFeaturesFragment fragment = new ChainFeaturesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chain_features, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingView = getView().findViewById(R.id.loading_view);

        refreshLayout = getView().findViewById(R.id.recycler_view_features_refresh);
        featureList = getView().findViewById(R.id.feature_list);
        featureList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OptionAdapter(getContext(), itemListener);
        featureList.setAdapter(adapter);

        String brandTypeId = getArguments().getString("BRAND_TYPE_KEY");
        Chain chain = getArguments().getParcelable("CHAIN_KEY");

        ((TextView) getView().findViewById(R.id.chain_name)).setText(chain.getName());

        // The placeholder drawable is shown until the logo loads.
        Picasso.with(getContext()).load(chain.getLogo())
                .placeholder(R.drawable.ico_placeholder)
                .into(((Target) getView().findViewById(R.id.chain_logo)));

        // The listener keeps this brandTypeId and chain, the same values used for the initial
        // load.
        refreshLayout.setOnRefreshListener(new FeaturesRefreshListener(this, brandTypeId, chain));
        // Features already loaded are cached in the arguments
        List<ChainFeatures> features = getArguments().getParcelableArrayList("FEATURES_KEY");
        // A cached list skips the request, so a view recreated with the same arguments shows the
        // features without a network call.
        if (features != null)
            showFeatures(features);
        else
            loadFeatures(brandTypeId, chain);
    }

    final void loadFeatures(String brandTypeId, Chain chain) {
        // Turned off only by the response or error listener, and only while the fragment is
        // visible.
        setLoading(true);
        AtlManager.getChainAdFeatures(chain.getId(), brandTypeId,
                new FeaturesResponseListener(this), new FeaturesErrorListener(this));
    }

    void showFeatures(List<ChainFeatures> features) {
        List<OptionItem> items = ChainFeatureListItem.fromFeatures(features);
        adapter.setItems(items);
        // The whole list is replaced, so a refresh shows only the new features.
        adapter.notifyDataSetChanged();
    }

    void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        featureList.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }
}
