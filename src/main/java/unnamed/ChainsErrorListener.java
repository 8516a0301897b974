/*
 * Handles a failed chain request from ChainsLoadTask: if the fragment is still visible it hides
 * the loading view and spinner and shows the error; otherwise the failure is dropped.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ChainsErrorListener implements ErrorListener {
    final ChainsLoadTask request;

    ChainsErrorListener(ChainsLoadTask request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (request.fragment.isVisible()) {
            request.fragment.setLoading(false);
            request.fragment.refreshLayout.setRefreshing(false);
            request.fragment.showError(error);
        }
    }
}
