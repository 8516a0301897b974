/*
 * Shows the chains for one brand type at a time, with a segmented control to switch types.
 * Selecting a segment cancels pending chain requests, then either shows chains already cached in
 * the fragment's arguments for that position or posts a ChainsLoadTask, whose listeners end the
 * loading state and show the chains or the error. The selected position lives in the arguments
 * while the fragment exists and is written to preferences in onDestroy, so a new instance starts
 * on the last segment.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mibedor.cpgcamera.API.volley.ATL.AtlManager;
import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.sub.AtlSubModule;
import com.mibedor.cpgcamera.views.OnSegmentSelectedListener;
import com.mibedor.cpgcamera.views.SegmentedControlView;

import java.util.ArrayList;
import java.util.List;

public class BrandChainsFragment extends TitledFragment implements OnSegmentSelectedListener {
    SwipeRefreshLayout refreshLayout;
    /**
     * Runs ChainsLoadTask on the looper of the thread that created the fragment.
     */
    private final android.os.Handler handler = new Handler();
    private SegmentedControlView segmentedControl;
    private RecyclerView chainList;
    private View emptyView;
    private View loadingView;
    private OptionAdapter adapter;
    private OptionItemClickListener itemListener = new BrandChainClickListener(this);
    private List<GenericAppModule.BrandType> brandTypes;
    /**
     * Cleared by ChainsLoadTask when it runs; only loads posted while it is still true wait 300
     * ms.
     */
    boolean firstLoad = true;
    private int selectedPosition = 0;
    /**
     * Set by selectBrandType before each load and read later by ChainsLoadTask and
     * BrandChainClickListener.
     */
    String brandTypeId, flowTag;

    public static BrandChainsFragment newInstance() {
        // An empty bundle is attached because the fragment later keeps the selected position and
        // cached chains in its arguments.
        Bundle args = new Bundle();
        BrandChainsFragment fragment = new BrandChainsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brand_chains, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout = getView().findViewById(R.id.recycler_view_chains_refresh);
        emptyView = getView().findViewById(R.id.brand_chain_empty_view);
        segmentedControl = getView().findViewById(R.id.brand_chain_segmented_control);
        loadingView = getView().findViewById(R.id.loading_view);
        chainList = getView().findViewById(R.id.chain_list);
        chainList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OptionAdapter(getContext(), itemListener);
        chainList.setAdapter(adapter);
        AtlSubModule atlModule = SessionManager.User.LOGIN_RESPONSE.getAtlModule();
        brandTypes = atlModule.getBandTypes();
        flowTag = atlModule.getFlowTag();
        int position = SessionManager.getIntPreference(getActivity(), "SEGMENTED_CONTROL_POSITION_KEY");
        // A position in the arguments wins; otherwise the saved preference is used, reset to 0
        // when out of range, e.g. a saved 3 with two brand types gives 0.
        setupSegments(getArguments().getInt("SEGMENTED_CONTROL_POSITION_KEY",
                position >= brandTypes.size() ? 0 : position));
        TextView chainsTitle = getView().findViewById(R.id.text_title_chain);
        // With at most one brand type the segmented control is hidden and the plain title is used.
        if (brandTypes.size() <= 1) {
            segmentedControl.setVisibility(View.GONE);
            chainsTitle.setText(R.string.chains_title);
        } else
            chainsTitle.setText(R.string.chains_title_by_type);
        refreshLayout.setOnRefreshListener(new ChainsRefreshListener(this));
    }

    private void setupSegments(int initialPosition) {
        if (brandTypes != null) {
            List<String> items = new ArrayList<>();
            for (GenericAppModule.BrandType brandType : brandTypes)
                items.add(brandType.getName());
            segmentedControl.setItems(items);
        }
        // Attached before select so that, if select notifies its listener, the initial segment
        // loads through onSegmentSelected.
        segmentedControl.setOnSegmentSelectedListener(this);
        segmentedControl.select(initialPosition);
    }

    private void selectBrandType(int position) {
        // A reply that still arrived would be cached under its own position and shown by
        // ChainsResponseListener whatever segment is current.
        AtlManager.cancelAllChainsForBandTypeRequests();
        // Must be set before loadChains, since ChainsLoadTask reads the field when it runs, not
        // when it is posted.
        brandTypeId = brandTypes.get(position).getId();
        // Chains already loaded for this segment are cached in the arguments
        if (getArguments().containsKey("CAINS_KEY" + position))
            showChains(getArguments().getParcelableArrayList("CAINS_KEY" + position));
        else
            loadChains(position);
    }

    final void loadChains(int position) {
        setLoading(true);
        handler.postDelayed(new ChainsLoadTask(this, position), firstLoad ? 300 : 0);
    }

    void showChains(List<Chain> chains) {
        List<OptionItem> items = ChainListItem.fromChains(chains);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // In the response path this runs after setLoading(false), which made the empty view
        // visible; here it stays visible only for an empty list.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onSegmentSelected(int position) {
        selectedPosition = position;
        // Stored so ChainsRefreshListener reloads this segment and a recreated view reselects it.
        getArguments().putInt("SEGMENTED_CONTROL_POSITION_KEY", position);
        selectBrandType(position);
    }

    void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        chainList.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        emptyView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Persisted so a new instance, whose arguments hold no position, starts on this segment.
        SessionManager.putIntPreference(getActivity(), "SEGMENTED_CONTROL_POSITION_KEY", selectedPosition);
        super.onDestroy();
    }
}
