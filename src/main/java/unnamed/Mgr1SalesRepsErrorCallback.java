/*
 * Reports a failed second-level sales rep request to SalesRepListFragment while it is visible: it
 * ends the loading state and refresh spinner, then shows the error.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class Mgr1SalesRepsErrorCallback implements ErrorListener {
    final SalesRepListFragment fragment;

    Mgr1SalesRepsErrorCallback(SalesRepListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.isVisible()) {
            fragment.setLoading(false);
            fragment.showError(error);
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
