package unnamed;

import android.app.Activity;

import com.android.volley.Response.ErrorListener;
import com.mibedor.cpgcamera.API.volley.roles.RolesRequest;
import com.mibedor.cpgcamera.login.RolesResponseListener;

/**
 * The step after a branch is kept (with its PIN, if it has one): the roles offered for that branch
 * are fetched and the role picker opens. Failures go to errorListener.
 */
public class PinDialogFragment {

    public static void open(Activity activity, ErrorListener errorListener) {
        new RolesRequest(activity, new RolesResponseListener(activity, false, errorListener), errorListener, true).execute();
    }
}
