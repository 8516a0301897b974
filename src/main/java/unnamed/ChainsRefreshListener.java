/*
 * Swipe-to-refresh for the chain list: reloads chains for the position saved in the arguments,
 * falling back to 0 when none has been selected.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ChainsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BrandChainsFragment fragment;

    ChainsRefreshListener(BrandChainsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadChains(fragment.getArguments().getInt("SEGMENTED_CONTROL_POSITION_KEY", 0));
    }
}
