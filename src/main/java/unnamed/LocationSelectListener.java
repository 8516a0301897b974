/*
 * Click handler that confirms the chosen store location during check-in. It takes the adapter's
 * selected location and caches its name and coordinates in SessionManager and preferences. An
 * unloaded Google place then has its address details fetched; any other location is written into
 * the current report, and the active app module's next screen opens with the constructor's
 * timestamp logged as check-in time.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.GoogleAPI;
import com.mibedor.cpgcamera.API.beans.OPSBeans;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSScreenFlow;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.managers.NotificationHelper;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.DtaAppModule;
import com.mibedor.cpgcamera.modules.GenericAppModule;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.modules.NppAppModule;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.OpsAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class LocationSelectListener implements View.OnClickListener {
   /**
    * timestamp is passed unchanged to logCheckInTime whenever a module screen is opened.
    */
   final CheckInFragment owner; final long timestamp; LocationSelectListener(CheckInFragment owner, long timestamp) {this.owner = owner;this.timestamp = timestamp;  }
        @Override
        public void onClick(View v) {

            // A missing adapter, an empty list or no selection each end the click silently.
            if (owner.adapter == null)
                return;
            if (owner.adapter.getCount() == 0)
                return;

            Location loc = owner.adapter.getSelectedLocation();
            if (loc == null)
                return;

            // Logs the whole selected location as JSON to Crashlytics so later crash reports carry
            // it.
            FirebaseCrashlytics.getInstance().log("selected location object = "+new Gson().toJson(loc));

            SessionManager.User.LAST_CACHED_LOCATION = loc.name;
            // A zero coordinate on the location falls back to the device fix, and to 0 when there
            // is no fix; for example, a typed store with latitude 0.0 takes the GPS latitude.
            SessionManager.User.LAST_CACHED_LOCATION_LATITUDE = loc.latitude != 0.0f ? loc.latitude : (owner.deviceLocation != null ? (float) owner.deviceLocation.getLatitude() : 0);
            SessionManager.User.LAST_CACHED_LOCATION_LONGITUDE = loc.longitude != 0.0f ? loc.longitude : (owner.deviceLocation != null ? (float) owner.deviceLocation.getLongitude() : 0);
            // The preferences store the location's own coordinates as strings, without the device
            // fallback, so a zero is saved as "0.0".
            String defLat = "0", defLong = "0";
            try {
                defLat = Float.toString(loc.latitude);
                defLong = Float.toString(loc.longitude);
            }
            catch (Exception ee) {}

            SessionManager.putStringPreference(owner.getActivity(), "LAST_CACHED_LOCATION", loc.name);
            SessionManager.putStringPreference(owner.getActivity(), "LAST_CACHED_LOCATION_LATITUDE", defLat);
            SessionManager.putStringPreference(owner.getActivity(), "LAST_CACHED_LOCATION_LONGITUDE", defLong);

            // a Google place that is not loaded yet needs its address details fetched first; a
            // store typed in by name has no place to look up and stands as it is
            if (loc.isFromGoogle && !loc.isLoaded && !TextUtils.isEmpty(loc.reference))
            {
                // This branch stops here; the report and the screen are not updated in this click.
                GoogleAPI.WebServices.FetchAddressInfo(owner,loc.reference,loc.name);
            }
            else {
                // The location is added and the list saved only when contains finds no equal entry
                // already in it.
                ArrayList<Location> savedRecentLocations = SessionManager.getRecentlyUsedUniqueLocations();
                if (!savedRecentLocations.contains(loc)) {
                    SessionManager.addRecentlyUsedLocation(savedRecentLocations, loc);
                    SessionManager.setRecentlyUsedLocations(savedRecentLocations);
                }
                // Only the STS module records the last location on the report itself.
                if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof StsAppModule)
                    SessionManager.getCurrentReport().setLastLocation(loc);
                // The report's GPS fields always hold the device fix, not the store's coordinates.
                // With no fix, the ternary promotes 0 to double and stores "0.0".
                SessionManager.getCurrentReport().gps_lat = String.valueOf(owner.deviceLocation != null ? owner.deviceLocation.getLatitude() : 0);
                SessionManager.getCurrentReport().gps_lng = String.valueOf(owner.deviceLocation != null ? owner.deviceLocation.getLongitude() : 0);
                // Google places keep their plain name. An account location gets its account
                // appended, e.g. "Main St 1234", and its account and location IDs are copied too.
                if (loc.isFromGoogle)
                    SessionManager.getCurrentReport().location_name = loc.getName();
                else {
                    SessionManager.getCurrentReport().location_name = loc.getName() + " " + loc.acct;
                    SessionManager.getCurrentReport().locationID = loc.acct;
                    SessionManager.getCurrentReport().realLocationID = loc.locationID;
                }
                SessionManager.getCurrentReport().location_name_API = loc.name;
                // Without a verify type, the report is marked "M".
                if (loc.location_verify_type != null)
                    SessionManager.getCurrentReport().location_type_ID = loc.location_verify_type;
                else
                    SessionManager.getCurrentReport().location_type_ID = "M";
                SessionManager.getCurrentReport().location_address_full = loc.address_one;
                // City and state give "City, State" when both are present, otherwise whichever one
                // is non-empty, and "" when neither is.
                if ((loc.state != null && loc.state.length() >= 1) || (loc.city != null && loc.city.length() >= 1)) {
                    if (loc.state != null && loc.state.length() >= 1)
                        SessionManager.getCurrentReport().location_city_state = TextUtils.isEmpty(loc.city) ? loc.state : loc.city + ", " + loc.state;
                    else
                        SessionManager.getCurrentReport().location_city_state = loc.city;
                } else {
                    SessionManager.getCurrentReport().location_city_state = "";
                }
                // Each module check below is a separate if; the branch for the active module opens
                // its next screen by numeric id and logs the check-in time.
                GenericAppModule mod = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
                if (mod instanceof DtaAppModule || mod instanceof MgrAppModule || mod instanceof NppAppModule) {
                    owner.mainListener.showFragmentAnimated(9, true, true,true);
                    owner.logCheckInTime(timestamp);
                }
                if (mod instanceof ThsAppModule) {

                    owner.mainListener.showFragment(18, true, true);
                    owner.logCheckInTime(timestamp);

                }
                if (mod instanceof OppAppModule) {

                    owner.mainListener.showFragment(25, true, true);
                    // OPP clears any old OPP data and starts a fresh data object right after the
                    // navigation call.
                    SessionManager.getCurrentReport().clearOPPData();
                    SessionManager.getCurrentReport().setAddingOPPData(new SessionManager.OPPCPGReportData());
                    owner.logCheckInTime(timestamp);
                }
                if (mod instanceof StsAppModule) {
                    // An STS report that is not yet activated shows the timer notification and
                    // keeps any start time already set.
                    if (!SessionManager.getCurrentReport().isActivatedSTS())
                    {
                        NotificationHelper.showNotification(owner.getResources().getString(R.string.notification_timer_message),owner.getActivity());
                        if (SessionManager.getCurrentReport().getStartSessionTime() == 0L)
                        {
                            // the session start time has not been set yet for this report
                            SessionManager.getCurrentReport().setStartSessionTime((new Date()).getTime());
                        }
                    }
                    owner.mainListener.showFragmentAnimated(29, true, true,true);
                    owner.logCheckInTime(timestamp);
                }

                //handle ops app module
                if (mod instanceof OpsAppModule) {
                    // OPS finds the "Accounts" screen in the report's flow and picks the next
                    // screen by the location's type parsed as a long. It marks every screen in the
                    // Accounts screen's flows as not in the report, puts these two back in, and
                    // opens a fragment built for the next screen. A non-numeric location_type
                    // makes parseLong throw.
                    OPSScreenFlow screenFlow = SessionManager.getCurrentReport().getRootOPSScreenFlow();
                    OPSBeans.OPSScreen accountSelectServiceScreen = screenFlow.findScreenByType("Accounts");
                    OPSBeans.OPSScreen firstScreenAfterChosenAccount = accountSelectServiceScreen.findNextScreen(screenFlow, Long.parseLong(loc.location_type));
                    List<OPSBeans.OPSScreenFlow> screens = accountSelectServiceScreen.getScreensFlow();
                    for (OPSBeans.OPSScreenFlow screen : screens) {
                        screen.markAllScreensAsNotInReport();
                    }
                    accountSelectServiceScreen.isInReport = true;
                    firstScreenAfterChosenAccount.isInReport = true;
                    androidx.fragment.app.Fragment screenToNavigateTo = OPSBeans.createFragment(firstScreenAfterChosenAccount);
                    owner.mainListener.replaceFragment(40, screenToNavigateTo,true,true,false,null);
                    owner.logCheckInTime(timestamp);

                }

                if (mod instanceof PromosAppModule) {
                    ((PromosAppModule) mod).getPromoReport().setLocation(loc);
                    owner.mainListener.showFragmentAnimated(59, true, true,true,null);
                    owner.logCheckInTime(timestamp);

                }
            }
        }
}
