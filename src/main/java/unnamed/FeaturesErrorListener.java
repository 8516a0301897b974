/*
 * Handles a failed feature request: if ChainFeaturesFragment is still visible it ends the loading
 * state, shows the error and stops the spinner; otherwise the failure is dropped.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class FeaturesErrorListener implements ErrorListener {
    final ChainFeaturesFragment fragment;

    FeaturesErrorListener(ChainFeaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.isVisible()) {
            fragment.setLoading(false);
            fragment.showError(error);
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
