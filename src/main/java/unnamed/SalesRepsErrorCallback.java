/*
 * Reports a failed top-level sales rep request to SalesRepListFragment while it is visible,
 * clearing the loading view and refresh spinner and showing the error.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class SalesRepsErrorCallback implements ErrorListener {

    final SalesRepListFragment fragment;

    SalesRepsErrorCallback(SalesRepListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError cause) {
        if (fragment.isVisible()) {
            fragment.setLoading(false);
            fragment.showError(cause);
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
