/*
 * Shows the device position on a map with a grid of nearby stores to check in at. On resume it
 * gets a location, either from LocationHelper's cached coordinates or through a LocationFixTask.
 * It then calls searchNearby, which queries the CPG nearby-locations service or Google. The result
 * handlers onNearbyStoresLoaded and onGoogleStoresLoaded store the responses in nearbyResponse and
 * googleResponse, and updateAdapter rebuilds the grid and recentres the map. refreshCount grows
 * with each manual refresh, which widens the search radius and later switches the search to
 * Google. pendingStoreName carries a typed-in store name into the Google handler, where it becomes
 * a location saved to the session's recently used list. Many branches depend on the active app
 * module in the login response and on Lagunitas mode.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.GoogleAPI;
import com.mibedor.cpgcamera.activities.ActivitySearchGeoLocationManual;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.OppAppModule;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.modules.StsAppModule;
import com.mibedor.cpgcamera.modules.ThsAppModule;
import com.mibedor.cpgcamera.utils.LocationHelper;
import com.mibedor.cpgcamera.utils.BrandMenuHolder;
import com.mibedor.cpgcamera.utils.NetworkType;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.mibedor.cpgcamera.utils.LocationResultRequester;
import com.mibedor.cpgcamera.utils.PermissionUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Registers itself for the map through getMapAsync in onCreateView, and onMapReady stores the map.
 * The listener objects it builds are all constructed with this fragment as their argument.
 */
public class CheckInFragment extends BaseMapFragment implements ToolbarTitleProvider, com.google.android.gms.maps.OnMapReadyCallback
{
    /**
     * Static, so every instance shares it; onCreate and onDestroy both set it to true and nothing
     * here sets it to false.
     */
    public static boolean initialized = true;

    /**
     * Returns null until a location is known; openManualSearch passes this value to the manual
     * search activity.
     */
    public Location getDeviceLocation()
    {
        return deviceLocation;
    }

    Button checkInButton;

    @Override
    public String getTitle()
    {
        return getString( R.string.title_checkin );
    }

    /**
     * Built in onResume from LocationHelper's cached latitude and longitude. searchNearby treats a
     * null value, or one where either coordinate is exactly 0, as having no location.
     */
    Location deviceLocation;
    GridView storeGrid;
    /**
     * Makes the automatic location attempt in onResume run once per fragment instance.
     * onActivityResult also sets it after a manual store name is chosen.
     */
    private boolean locationRequested = false;
    /**
     * Starts at -1 so the first refresh brings it to 0. Trace: refresh 1 gives 0 (nearby search,
     * 400 m), refresh 2 gives 1 (nearby, 1000 m), refresh 3 gives 2 (Google, unless Lagunitas
     * mode). A value of 1 or more also switches the status icon to enabled.
     */
    int refreshCount = -1;
    CPGAPI.LocationNearbyResponse nearbyResponse;
    CPGAPI.LocationNearbyResponse googleResponse;
    /**
     * Replaced with a new instance on each updateAdapter call, so any reference held elsewhere
     * goes stale after a rebuild.
     */
    LocationListAdapter adapter;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        initialized = true;

        // Both start empty rather than null, so searchNearby can assign their results lists
        // without a null check.
        nearbyResponse = new CPGAPI.LocationNearbyResponse();
        googleResponse = new CPGAPI.LocationNearbyResponse();
    }

    ImageView statusIcon;
    ImageView searchIcon;
    /**
     * True when the local data store holds any location of the active module's types. It sets
     * whether the refresh icon shows, and it picks the wording and buttons of the error dialog.
     */
    boolean hasLocations;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The base class returns the map view, which is placed inside the layout's map frame; if
        // it is null, the frame stays empty.
        View view = super.onCreateView( inflater, container, savedInstanceState );
        View localView = inflater.inflate( R.layout.fragment_checkin, container, false );

        checkInButton = (Button) localView.findViewById( R.id.fragment_checkin_checkinbutton );

        statusIcon = (ImageView) localView.findViewById( R.id.fragment_checkin_statusimage );
        searchIcon = (ImageView) localView.findViewById( R.id.fragment_checkin_refreshbutton );

        storeGrid = (GridView) localView.findViewById( R.id.fragment_checkin_store_grid );

        ImageView manualButton = (ImageView) localView.findViewById( R.id.fragment_checkin_manual_button );
        FrameLayout mapLayout = (FrameLayout) localView.findViewById( R.id.fragment_checkin_mapframe );


        if ( view != null )
            mapLayout.addView( view );


        // Taken at view creation, so the time the select listener reports through logCheckInTime
        // covers the whole time the screen was open.
        long startTime = System.currentTimeMillis();

        checkInButton.setOnClickListener( new LocationSelectListener(this, startTime) );


        // Only the Sts module relabels the check-in button.
        if ( SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof StsAppModule )
            checkInButton.setText( this.getString( R.string.fragment_checkin_findstore ) );

        statusIcon.setOnClickListener( new LocationPermissionClickListener( this ) );

        searchIcon.setOnClickListener( new RefreshClickListener(this) );

        manualButton.setOnClickListener( new OnceClickListener(this) );


        // The cursor is needed only for its row count; the finally block closes it even if
        // getCount throws.
        String[] filterTypes = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getLocations_types();

        Cursor locationsCursor = LocalDataStore.getInstance( getActivity() ).queryLocations( filterTypes );
        try
        {
            hasLocations = locationsCursor.getCount() != 0;
        }
        finally
        {
            locationsCursor.close();
        }

        // The refresh icon also shows with no stored locations when the use_50miles flag is set on
        // the login response.
        searchIcon.setVisibility( hasLocations || SessionManager.User.LOGIN_RESPONSE.use_50miles ? View.VISIBLE : View.GONE );


        // onMapReady runs later, once the map exists; until then updateMapMarker and moveMapTo do
        // nothing to the map.
        getMapAsync( this );



        // refreshCount is still -1 here, so only Lagunitas mode or the use_google flag changes the
        // icon at this point.
        updateStatusIcon();

        setHasOptionsMenu( true );

        return localView;
    }

    /**
     * In Lagunitas mode no location search happens: the user is asked for a store name, with the
     * earlier name cleared. Otherwise a refresh is ignored while GoogleAPI.loading is set, and
     * LocationHelper's accuracy is reset before a new fix is started.
     */
    public void refreshLocation()
    {
        if ( SessionManager.User.LOGIN_RESPONSE.isLagunitasMode() )
        {
            pendingStoreName = null;
            showStoreNameDialog( "" );
        }
        else
        {
            if (GoogleAPI.loading) return;


            LocationHelper.resetAccuracy();


            startStoreSearch();
        }
    }

    /**
     * Elapsed time is in milliseconds: started at 10,000 and called at 13,500 reports 3,500.
     */
    void logCheckInTime(long startTime)
    {
        long elapsedTime = System.currentTimeMillis() - startTime;
        MetadataTracker.trackCheckInWithTime("CheckInScreen", elapsedTime);
    }

    private void logEvent(String eventName)
    {
        // Each event is tagged with the active module's identifier in upper case.
        AnalyticsEvents.trackCheckIn(eventName, SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getModuleIdentifier().toUpperCase());
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * The grid is rebuilt first so stored results show before any search. Automatic location only
     * runs once, and only on WiFi, 3G or 4G; any other network type opens the manual search screen
     * instead.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        updateAdapter();

        if ( !locationRequested )
        {
            locationRequested = true;

            NetworkType networkType = NetworkUtils.getNetworkType(getContext());

            if ((networkType == NetworkType.WIFI || networkType == NetworkType.G3 || networkType == NetworkType.G4))
            {
                // A cached fix is used directly except in the Promos module. searchNearby(false)
                // leaves refreshCount unchanged, so the first search uses the 400 m radius.
                if ( ( LocationHelper.hasLocation() ) && !(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule ))
                {
                    deviceLocation = new Location("");
                    deviceLocation.setLatitude( LocationHelper.latitude );
                    deviceLocation.setLongitude( LocationHelper.longitude );

                    updateMapMarker();
                    searchNearby(false);
                }
                else if ( !isSearchPending() && (deviceLocation == null || (deviceLocation.getLongitude() == 0 && deviceLocation.getLatitude() == 0)) )
                {
                    if(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule)
                    {
                        // Promos asks the host activity for a location callback only when
                        // permission is already granted; otherwise nothing is requested here.
                        if(PermissionUtils.isPermissionGranted(getContext()))
                            ((LocationResultRequester) getActivity()).requestLocationCallback(new LocationCheckResultListener(this));
                    }
                    else
                        startStoreSearch();
                }

                AnalyticsEvents.trackNetworkStatus("CheckInAuto", networkType.getLabel());
            }
            else
            {
                openManualSearch();
            }
        }

        // The map is recentred on every resume; Promos falls back to the session's cached
        // coordinates when there is no device location.
        if(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule)
            getPromosLatLng();
        else
            moveMapTo(deviceLocation);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Cancels any running LocationFixTask and tells LocationHelper to stop location updates
        // while the fragment is paused.
        cancelSearch();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        // Request code 101 matches the one used by openManualSearch.
        if ( requestCode == 101 && resultCode == Activity.RESULT_OK )
        {
            // An ADD_MANUAL_ACCOUNT extra means the user chose to enter a store by name. That name
            // is prefilled in the store name dialog, and locationRequested is set so a later
            // onResume does not start an automatic search.
            if ( ( data.getExtras() != null ) && ( data.getExtras().containsKey("ADD_MANUAL_ACCOUNT") ) )
            {
                pendingStoreName = data.getStringExtra( "ADD_MANUAL_ACCOUNT" );
                locationRequested = true;
                showStoreNameDialog("");
            }
            else
            {
                updateAdapter();
            }
        }
    }

    final void openManualSearch()
    {
        Intent intent = ActivitySearchGeoLocationManual.createIntent(getActivity(), getDeviceLocation());
        startActivityForResult( intent, 101 );

        NetworkType networkType = NetworkUtils.getNetworkType(getContext());

        AnalyticsEvents.trackNetworkStatus("CheckInManual", networkType.getLabel());
        logEvent("CheckInManual");
    }

    LocationFixTask fetchTask = null;
    boolean pendingRequest = false;

    /**
     * Has three outcomes: a dialog when there is no connection, a dialog with Settings when
     * neither the network nor the GPS provider is enabled, or a new LocationFixTask. Each dialog
     * is kept in the dialog field so the next dialog shown can dismiss it.
     */
    final void startStoreSearch()
    {
        if ( !NetworkUtils.isConnected( getActivity() ) )
        {

            AlertDialog.Builder dlg = new AlertDialog.Builder( getActivity() );
            dlg.setMessage( getResources().getString( R.string.dialog_error_nointernetcheckconnection ) );
            dlg.setCancelable( true );
            dlg.setIcon( android.R.drawable.ic_dialog_alert );

            dlg.setNegativeButton( "Dismiss", new NoInternetNoOpClickListener(this) );

            dialog = dlg.create();
            dialog.show();
        }
        else if ( !LocationHelper.locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) && !LocationHelper.locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) )
        {
            AlertDialog.Builder dlg = new AlertDialog.Builder( getActivity() );
            dlg.setMessage( "None of geolocation search options are enabled!" );
            dlg.setCancelable( true );
            dlg.setIcon( android.R.drawable.ic_dialog_alert );

            dlg.setNegativeButton( "Dismiss", new RetryClickListener(this) );

            dlg.setNeutralButton( "Settings", new StoreSearchOpenLocationSettingsListener(this) );

            dialog = dlg.create();
            dialog.show();
        }
        else
        {
            // Cancelling first keeps at most one fetchTask alive, which isSearchPending and
            // cancelSearch rely on.
            cancelSearch();

            if ( SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule )
            {
                // Promos needs the location permission before a fix. Otherwise the host activity
                // must implement LocationResultRequester, or the cast throws ClassCastException.
                if(PermissionUtils.isPermissionGranted(getContext()))
                {
                    fetchTask = new LocationFixTask( this );
                    fetchTask.execute(new Void[0]);
                }
                else
                {
                    ((LocationResultRequester) getActivity()).requestLocationCallback(new LocationFailureListener(this));
                }
            }
            else
            {
                fetchTask = new LocationFixTask( this );
                fetchTask.execute(new Void[0]);
            }
        }
    }

    /**
     * When no task is running the cancel is skipped, but stopLocationUpdates is called every time.
     */
    private void cancelSearch()
    {
        if ( fetchTask != null )
        {
            fetchTask.cancel(true);
            fetchTask = null;
        }
        LocationHelper.stopLocationUpdates(getActivity());
    }

    /**
     * fetchTask is not cleared when a fix arrives, so a task counts as pending only while
     * deviceLocation is still null.
     */
    private boolean isSearchPending()
    {
        return ( fetchTask != null ) && ( deviceLocation == null );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        initialized = true;

        // Only the Promos module clears the recently used locations when the fragment is
        // destroyed.
        if(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule)
            SessionManager.RECENTLY_USED_LOCATIONS.clear();
    }


    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap)
    {
        map = googleMap;
        updateMapMarker();
    }

    com.google.android.gms.maps.GoogleMap map;

    /**
     * Does nothing until onMapReady has stored the map. clear() removes the previous marker so one
     * marker is shown. Outside Promos, moveMapTo returns (0, 0) when there is no location, so the
     * marker is placed there.
     */
    final void updateMapMarker()
    {
        LatLng latLng = null;

        if ( map != null )
        {
            map.clear();
            map.getUiSettings().setMapToolbarEnabled( false );

            if(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule)
            {
                latLng = getPromosLatLng();
            }
            else
            {
                latLng = moveMapTo(deviceLocation);
            }

            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions()
                    .position(latLng)
                    .title( "My Location" )
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(270f));

            map.addMarker( markerOptions );
        }
    }

    /**
     * Returns the position it centred on. With no location it centres on (0, 0) at zoom 1, a
     * whole-world view; with a location it zooms to 16. If a camera call throws, it returns (0,
     * 0). The parameter hides the field of the same name.
     */
    private LatLng moveMapTo(Location deviceLocation)
    {
        LatLng latLng = new LatLng(0, 0);
        if(map == null)
            return latLng;

        if(deviceLocation != null)
            latLng = new LatLng(deviceLocation.getLatitude(), deviceLocation.getLongitude());

        try
        {
            com.google.android.gms.maps.CameraUpdate update1 = com.google.android.gms.maps.CameraUpdateFactory.newLatLng(latLng);
            com.google.android.gms.maps.CameraUpdate update2 = com.google.android.gms.maps.CameraUpdateFactory.zoomTo(deviceLocation==null ? 1f : 16f);
            map.moveCamera(update1);
            map.animateCamera(update2);
        }
        catch (Exception e)
        {
            latLng = new LatLng(0, 0);
        }
        return latLng;
    }

    /**
     * Uses the session's LAST_CACHED_LOCATION coordinates when there is no device fix. The camera
     * jumps with moveCamera rather than animating, and onResume calls this only for that side
     * effect and ignores the return value.
     */
    private LatLng getPromosLatLng()
    {
        LatLng latLng;
        try
        {
            if(deviceLocation != null)
                latLng = new LatLng(deviceLocation.getLatitude(), deviceLocation.getLongitude());
            else
                latLng = new LatLng( SessionManager.User.LAST_CACHED_LOCATION_LATITUDE, SessionManager.User.LAST_CACHED_LOCATION_LONGITUDE);
            if(map != null)
            {
                map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(latLng));
                map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(16f));
            }
        }
        catch (Exception e)
        {
            latLng = new LatLng(0, 0);
        }
        return latLng;
    }

    /**
     * Holds the single alert this fragment tracks; showErrorDialog and showStoreNameDialog dismiss
     * it before replacing it.
     */
    private AlertDialog dialog = null;

    /**
     * Returns without showing anything when the fragment is detached. The message gets a
     * refine-search hint when stored locations exist, and a retry hint otherwise.
     */
    public void showErrorDialog(String message)
    {
        final Activity activity = getActivity();

        if ( activity == null )
            return;

        if ( dialog != null )
        {
            dialog.dismiss();
            dialog = null;
        }

        AlertDialog.Builder dlg = new AlertDialog.Builder( activity );
        dlg.setMessage( message + " \n" + activity.getString( hasLocations ? R.string.lblStoreRefineSearch : R.string.lblRetryError) );
        dlg.setCancelable( true );

        // In Lagunitas mode a retry button is added only when stored locations exist, and the Try
        // Later button has no listener, so it only closes the dialog. Otherwise the positive
        // button opens manual search and the negative button retries.
        if ( SessionManager.User.LOGIN_RESPONSE.isLagunitasMode() )
        {
            if ( hasLocations )
                dlg.setPositiveButton( getResources().getString( !hasLocations ? R.string.lblTryLater : R.string.title_tryagain), new RetryLocationListener(this));

            dlg.setNegativeButton( getResources().getString( R.string.lblTryLater ), null );
        }
        else
        {
            dlg.setPositiveButton( getResources().getString( R.string.lblManualSearch ), new CancelLocationListener(this));
            dlg.setNegativeButton( getResources().getString(!hasLocations ? R.string.lblTryLater : R.string.title_tryagain), new NegativeButtonRetryLocationListener(this));
        }

        // The Settings button depends on this exact message prefix; neither message passed from
        // this class starts with it.
        if ( ( message != null ) && ( message.startsWith( "Could not acquire the device location." )))
            dlg.setNeutralButton( "Settings", new OpenLocationSettingsListener(this) );

        dialog = dlg.create();
        dialog.show();
    }

    /**
     * Set from a typed entry or from the manual search result. While it is non-null,
     * onGoogleStoresLoaded turns the response into a location carrying this name.
     */
    String pendingStoreName = null;

    /**
     * message must be non-null because its length is read; an empty message adds no prefix line.
     * The EditText takes full width (-1 is MATCH_PARENT) with 30 px side and 5 px top and bottom
     * margins. The keyboard is forced open, and both button listeners receive the
     * InputMethodManager.
     */
    public void showStoreNameDialog(String message)
    {
        if ( getActivity() == null ) return;
        if ( dialog != null )
        {
            dialog.dismiss();
            dialog = null;
        }

        AlertDialog.Builder dlg = new AlertDialog.Builder( getActivity() );
        dlg.setMessage( (message.length() > 0 ? message + " \n" : "") + getActivity().getString( R.string.dialog_text_whatsthestorename ));
        dlg.setCancelable( true );

        EditText accountNameText = new EditText( getActivity() );

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( -1, -1 );

        layoutParams.setMargins( 30, 5, 30, 5 );

        accountNameText.setLayoutParams( layoutParams );
        accountNameText.setGravity(Gravity.CENTER_HORIZONTAL);
        accountNameText.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS );

        if ( pendingStoreName != null )
            accountNameText.setText(pendingStoreName);
        accountNameText.requestFocus();

        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        dlg.setView( accountNameText );

        AccountNameConfirmListener alertDialog03 = new AccountNameConfirmListener(this, accountNameText, imm);

        dlg.setPositiveButton( "Done", alertDialog03);

        AccountNameCancelListener alertDialog04 = new AccountNameCancelListener(this, imm, accountNameText);

        dlg.setNegativeButton( "Cancel", alertDialog04);

        dialog = dlg.create();
        dialog.show();
    }

    boolean locationDetermined = false;

    /**
     * Counts as a refresh, unlike the automatic search in onResume.
     */
    public void refresh()
    {
        searchNearby(true);
    }

    public void searchNearby(boolean refresh)
    {
        if (refresh)
            ++refreshCount;

        // Either coordinate being exactly 0 is enough to report no location, which is stricter
        // than the both-zero test in onResume.
        if ( ( deviceLocation == null ) || ( deviceLocation.getLatitude() == 0) || ( deviceLocation.getLongitude() == 0))
        {
            showErrorDialog("No device location was detected.");
        }
        else
        {
            // Both lists are emptied before any request, so the grid cannot mix results from the
            // previous search.
            nearbyResponse.results = new ArrayList<>();
            googleResponse.results = new ArrayList<>();

            // Google results take over after repeated refreshes unless the account always uses them
            if ( SessionManager.User.LOGIN_RESPONSE.isLagunitasMode() )
            {
                fetchNearbyStores();
            }
            else if (!SessionManager.User.LOGIN_RESPONSE.use_google)
            {
                // With refreshCount at -1, 0 or 1 the CPG service is used; from 2 on, Google is
                // used.
                if ( this.refreshCount <= 1 )
                {
                    fetchNearbyStores();
                }
                else
                {
                    fetchGoogleStores();
                }
            }
            else
            {
                fetchGoogleStores();
            }
        }
        // Runs on every path, including the no-location error, so the icon shows the refreshCount
        // just incremented.
        updateStatusIcon();
    }

    /**
     * Radius is 400 m, or 1000 m once refreshCount is above 0, times the multiplier. Example: an
     * email ending in vendor.example on the second refresh gives 1000 × 8000 = 8,000,000 m.
     * Coordinates are sent as decimal strings, and nothing is sent without a location.
     */
    public void fetchNearbyStores()
    {
        int multiplier = 1;
        if ( SessionManager.User.EMAIL != null )
        {
            multiplier = (SessionManager.User.EMAIL.endsWith("vendor.example") ) ? 8000 : 1;
        }

        int meters = 400 * multiplier;
        if ( this.refreshCount > 0 )
            meters = 1000 * multiplier;

        if ( deviceLocation != null )
        {
            CPGAPI.WebServices.GetLocationsNearby( this, String.valueOf( deviceLocation.getLatitude() ), String.valueOf( deviceLocation.getLongitude() ), Integer.toString( meters ) );

            logEvent("CheckInRefresh");
        }
    }

    /**
     * Results arriving after the fragment is detached are dropped. A null result keeps the
     * previous nearbyResponse, still rebuilds the grid, and shows no "No stores" dialog; that
     * dialog appears only for a real response that leaves the grid empty.
     */
    public void onNearbyStoresLoaded(CPGAPI.LocationNearbyResponse result)
    {
        if ( getActivity() == null )
        {
            return;
        }
        else if ( result != null )
        {
            nearbyResponse = result;
            if (( refreshCount >= 1) && !SessionManager.User.LOGIN_RESPONSE.isLagunitasMode() )
                statusIcon.setImageResource(R.drawable.serviceiconenabled);
        }
        updateAdapter();

        if ((result != null) && ( adapter.getCount() < 1 ))
        {
            showErrorDialog("No stores were found.");
        }
    }

    public void fetchGoogleStores()
    {
        if ( deviceLocation != null )
        {
            GoogleAPI.WebServices.FetchGeolocations( this, String.valueOf( deviceLocation.getLatitude() ), String.valueOf( deviceLocation.getLongitude() ) );

            logEvent("CheckInGoogle");
        }
        else
            onGoogleStoresLoaded( null ); // without a location, a typed-in store name stands alone
    }

    /**
     * Has three paths. With a pending store name and a response, the first Google result is
     * renamed to that name and placed at the device coordinates, or 0 without a fix; it becomes
     * the only entry in a fresh results list. Without a response, an empty location with the same
     * flags is added at the front of the current list. Either way it is saved to the recently used
     * list and stored as LAST_CACHED_LOCATION in the session and preferences. With no pending
     * name, the response, or an empty one, replaces googleResponse.
     */
    public void onGoogleStoresLoaded(CPGAPI.LocationNearbyResponse result)
    {
        if ( getActivity() == null )
        {
            return;
        }
        else if ( pendingStoreName != null )
        {
            com.mibedor.cpgcamera.API.volley.Location location = null;

            if( result != null )
            {
                googleResponse.results = new ArrayList<com.mibedor.cpgcamera.API.volley.Location>();
                location = result.results.get(0);
                location.isFromGoogle = true;
                location.isLoaded = false;
                location.location_verify_type = "TI";
                location.latitude = deviceLocation == null ? 0 : (float) deviceLocation.getLatitude();
                location.longitude = deviceLocation == null ? 0 : (float) deviceLocation.getLongitude();
                location.name = pendingStoreName;

                googleResponse.results.add(0, location);
            }
            else
            {
                location = new com.mibedor.cpgcamera.API.volley.Location();
                location.acct = null;
                location.city = "";
                location.state = "";
                location.name = pendingStoreName;
                location.address_one = "";
                location.reference = "";
                location.isFromGoogle = true;
                location.isLoaded = false;
                location.location_verify_type = "TI";
                location.latitude = deviceLocation == null ? 0 : (float) deviceLocation.getLatitude();
                location.longitude = deviceLocation == null ? 0 : (float) deviceLocation.getLongitude();

                googleResponse.results.add(0, location);
            }

            ArrayList<com.mibedor.cpgcamera.API.volley.Location> locations = SessionManager.getRecentlyUsedUniqueLocations();
            SessionManager.addRecentlyUsedLocation(locations, location );
            SessionManager.setRecentlyUsedLocations( locations );

            SessionManager.User.LAST_CACHED_LOCATION = location.name;
            SessionManager.putStringPreference(getActivity(), "LAST_CACHED_LOCATION", location.name);
            SessionManager.saveSession(getActivity());
        }
        else
        {
            googleResponse = result == null ? new CPGAPI.LocationNearbyResponse() : result;
        }
        updateAdapter();

        // An empty grid with a pending name gets a synthetic typed-in location, which is also
        // saved to the session; pendingStoreName is cleared only on this path. Without a pending
        // name, the user sees the "No stores" error.
        if ( adapter.getCount() < 1 )
        {
            if ( pendingStoreName != null )
            {
                com.mibedor.cpgcamera.API.volley.Location location = new com.mibedor.cpgcamera.API.volley.Location();
                location.acct = null;
                location.city = "";
                location.state = "";
                location.name = pendingStoreName;
                location.address_one = "";
                location.reference = "";
                location.isFromGoogle = true;
                location.isLoaded = false;
                location.location_verify_type = "TI";
                location.latitude = deviceLocation==null ? 0 : (float) deviceLocation.getLatitude();
                location.longitude = deviceLocation==null ? 0 : (float) deviceLocation.getLongitude();

                googleResponse.results.add(0, location);

                ArrayList<com.mibedor.cpgcamera.API.volley.Location> locations = SessionManager.getRecentlyUsedUniqueLocations();
                SessionManager.addRecentlyUsedLocation(locations, location );
                SessionManager.setRecentlyUsedLocations( locations );

                SessionManager.User.LAST_CACHED_LOCATION = location.name;
                SessionManager.putStringPreference(getActivity(), "LAST_CACHED_LOCATION", location.name);
                SessionManager.saveSession(getActivity());


                updateAdapter();
                pendingStoreName = null;
            }
            else
            {
                showErrorDialog("No stores were found.");
            }
        }
    }

    /**
     * Recentres the map and builds a new adapter each time; it is called from onResume,
     * onActivityResult and both result handlers.
     */
    public void updateAdapter()
    {
        moveMapTo(deviceLocation);

        adapter = new LocationListAdapter(this);

        Bundle args = this.getArguments();

        // When the fragment arguments carry a LOCATION_STS JSON string, that location is parsed
        // with Gson and preselected. A parse failure is reported to Crashlytics, and the grid is
        // still shown without a selection.
        if ( ( args != null ) && ( args.containsKey( "LOCATION_STS" ) ) )
        {
            String locationString = args.getString( "LOCATION_STS" );
            try
            {
                Gson gson = new Gson();
                com.mibedor.cpgcamera.API.volley.Location location = gson.fromJson(locationString, com.mibedor.cpgcamera.API.volley.Location.class);

                adapter.selectLocation(location);
            }
            catch ( Exception e )
            {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        storeGrid.setAdapter(adapter);
    }

    /**
     * Outside Lagunitas mode the icon is only ever set to enabled, never reset, so it stays
     * enabled once refreshCount reaches 1 or use_google is set.
     */
    public void updateStatusIcon()
    {
        if ( SessionManager.User.LOGIN_RESPONSE.isLagunitasMode() )
        {
            statusIcon.setImageResource(R.drawable.serviceiconalways);
        }
        else
        {
            if (SessionManager.User.LOGIN_RESPONSE.use_google || ( this.refreshCount >= 1 ))
                statusIcon.setImageResource(R.drawable.serviceiconenabled);
        }
    }

    /**
     * The Ths and Opp modules clear the current report on back. In the Sts module with an
     * activated survey, a dialog that cannot be cancelled asks for confirmation and this returns
     * false; every other case returns true.
     */
    @Override
    public boolean onBackPressed()
    {
        if(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof ThsAppModule)
            SessionManager.setCurrentReport((SessionManager.CPGReport)null);

        if(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof OppAppModule)
            SessionManager.setCurrentReport((SessionManager.CPGReport)null);

        if(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof StsAppModule)
        {
            if(SessionManager.getCurrentReport().isActivatedSTS())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage(getResources().getString(R.string.text_fragmentcheckin_cannotleavestssurvey));
                builder.setPositiveButton(getResources().getString(R.string.yes), new NoOpClickListener(this));
                builder.setNegativeButton(getResources().getString(R.string.no), new ClearHistoryListener(this));
                builder.create().show();
                return false;
            }
        }
        return true;
    }

    /**
     * Called because onCreateView enabled the options menu; only the Promos module adds the brand
     * menu before the superclass adds its items.
     */
    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater menuInflater )
    {
        if(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule)
        {
            PromosAppModule promosModule = (PromosAppModule) SessionManager.User.LOGIN_RESPONSE.getActiveAppModule();
            BrandMenuHolder.Companion.getInstance().setupBrandMenu(getContext(), getActivity(), promosModule, menuInflater, menu, true, new InvalidateMenuCallback(this));
        }
        super.onCreateOptionsMenu( menu, menuInflater );
    }
}
