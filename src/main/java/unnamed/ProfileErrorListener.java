/*
 * Handles a failed profile photo upload or delete request by hiding the fragment's progress view
 * and handing the Volley error to the fragment's showError, without checking visibility first.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ProfileErrorListener implements ErrorListener {

    final ProfileFragment fragment;

    ProfileErrorListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showProgress(false);
        fragment.showError(error);
    }
}
