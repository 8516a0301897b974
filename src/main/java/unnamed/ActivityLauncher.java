package unnamed;

import android.app.Activity;

import com.android.volley.Response.ErrorListener;
import com.mibedor.cpgcamera.API.volley.AllBrandsRequest;
import com.mibedor.cpgcamera.API.volley.AllLocationsRequest;
import com.mibedor.cpgcamera.API.volley.LoginMetadataRequest;

/**
 * Steps of the session data load: metadata (verify), then the accounts (all locations), then the
 * brands; each request's reply starts the next step, and the brands step ends on the home screen
 * unless the update is silent. onlyHashFlag is sent as only_hash (a negative value leaves it out).
 */
public class ActivityLauncher {

    /**
     * Starts the whole chain with a new timer: a login load when it is not silent, an update
     * otherwise.
     */
    public static void loadMetadata(Activity activity, int onlyHashFlag, boolean updateSilently, ErrorListener errorListener) {
        UpdateTimer tracker = new UpdateTimer(!updateSilently);
        tracker.startMetadataUpdate();
        new LoginMetadataRequest(activity, onlyHashFlag, updateSilently, errorListener, tracker).execute();
    }

    public static void launchAccountsLoad(Activity activity, int onlyHashFlag, boolean updateSilently, ErrorListener errorListener, UpdateTimer tracker) {
        tracker.startLocationUpdate();
        new AllLocationsRequest(activity, onlyHashFlag, updateSilently, errorListener, tracker).execute();
    }

    public static void launchBrandsLoad(Activity activity, int onlyHashFlag, boolean updateSilently, ErrorListener errorListener, UpdateTimer tracker) {
        tracker.startBrandUpdate();
        new AllBrandsRequest(activity, onlyHashFlag, updateSilently, errorListener, tracker).execute();
    }

    /**
     * The brands step on its own, timed by a timer of its own.
     */
    public static void launchBrandsLoad(Activity activity, int onlyHashFlag, boolean updateSilently, ErrorListener errorListener) {
        launchBrandsLoad(activity, onlyHashFlag, updateSilently, errorListener, new UpdateTimer(!updateSilently));
    }
}
