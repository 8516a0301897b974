/*
 * Lets the user pick one of the locally stored locations, or an entry from a results list, and
 * hands the choice back to the calling screen. onCreate takes the device Location from the
 * launching intent or from saved state, sets up the toolbar and views, then starts a
 * LocationUpdateTask that holds only a weak reference to the activity. initViews attaches the
 * listeners and a cursor adapter over the local data store, filtered by the active module's
 * location types. finishWithLocation stores a chosen row as recently used and finishes with
 * RESULT_OK, while the back and up buttons save the session and finish with RESULT_CANCELED.
 */
package com.mibedor.cpgcamera.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.utils.NetworkUtils;
import com.mibedor.cpgcamera.views.SegmentedGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

import unnamed.BaseActivity;
import unnamed.LocalDataStore;
import unnamed.LocationAdapter;
import unnamed.LocationCursorAdapter;

public class ActivitySearchGeoLocationManual extends BaseActivity {
    /**
     * Serves both as the intent extra written by createIntent and as the saved-state key, so the
     * same Location survives a recreation.
     */
    private static final String CURRENT_LOCATION_KEY = "ActivitySearchGeoLocationManual.CURRENT_LOCATION_KEY";

    ListView locationsList;
    ListView resultsList;
    EditText searchField;
    LinearLayout contentLayout;
    TextView countText;
    RadioButton firstRadio;
    RadioButton secondRadio;

    int accountCount;
    private TextView actionText;
    Timer timer;
    boolean searchPending = false;
    private Location currentLocation;

    LocationCursorAdapter cursorAdapter;
    LocationAdapter resultsAdapter;

    LocalDataStore dataHelper;
    LocationUpdateTask searchTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first launch the location comes from the intent; after recreation the saved bundle
        // wins. It stays null if the intent had no such extra.
        if (savedInstanceState == null) {
            if (getIntent() != null)
                currentLocation = getIntent().getParcelableExtra(CURRENT_LOCATION_KEY);
        } else
            currentLocation = savedInstanceState.getParcelable(CURRENT_LOCATION_KEY);

        setContentView(R.layout.activity_update_geo_location);

        dataHelper = LocalDataStore.getInstance(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The accounts title is the default, and it is replaced below when the active module is a
        // PromosAppModule.
        toolbar.setTitle(getString(R.string.manual_search_title_accounts));

        if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule) {
            toolbar.setTitle(getString(R.string.manual_search_title));
        }

        locationsList = (ListView) findViewById(R.id.locations_list);
        resultsList = (ListView) findViewById(R.id.store_results_list);
        searchField = (EditText) findViewById(R.id.search_field);
        contentLayout = (LinearLayout) findViewById(R.id.locations_layout);
        countText = (TextView) findViewById(R.id.accounts_text);
        actionText = (TextView) findViewById(R.id.actionTv);

        SegmentedGroup searchModeGrp = (SegmentedGroup) findViewById(R.id.segmentedGrp);

        firstRadio = (RadioButton) findViewById(R.id.close_stores_radio);
        secondRadio = (RadioButton) findViewById(R.id.nearby_stores_radio);

        // The mode switch between the two radio buttons is shown only when the login response sets
        // use_50miles.
        searchModeGrp.setVisibility(SessionManager.User.LOGIN_RESPONSE.use_50miles ? View.VISIBLE : View.GONE);

        searchModeGrp.setOnCheckedChangeListener(new SearchModeListener(this));

        if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule) {
            searchField.setHint(R.string.manual_search_hint);
        }

        findViewById(R.id.create_location_button).setVisibility(View.GONE);

        // Initialize Update Geo-Location Task. Set the current activity context.
        searchTask = new LocationUpdateTask();
        // The weak reference keeps the task from holding the activity alive, and onDestroy clears
        // it before cancelling.
        searchTask.activityRef = new WeakReference<>(this);
        searchTask.execute(currentLocation);
    }

    @Override
    protected void onDestroy() {
        // Nulling activityRef before cancel(true) detaches the task from the destroyed activity
        // even if it is still running. The null check means a task that is already detached is not
        // cancelled again.
        if (searchTask != null && searchTask.activityRef != null) {
            searchTask.activityRef = null;
            searchTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null, so a recreated activity reads back the same null.
        outState.putParcelable(CURRENT_LOCATION_KEY, currentLocation);
    }

    protected void initViews() {
        actionText.setText(NetworkUtils.toSpanned(getString(R.string.batchadd_search_accounts)));
        countText.setVisibility(View.VISIBLE);
        actionText.setOnClickListener(new AddAccountClickListener(this));
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        locationsList.setOnItemClickListener(new SearchCursorClickListener(this));
        resultsList.setOnItemClickListener(new LocationItemClickListener(this));

        String[] loc_types = SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getLocations_types();
        // The adapter owns this first cursor. The filter provider re-queries using the same
        // location types while the user types.
        cursorAdapter = new LocationCursorAdapter(this, R.layout.location_cursor_row_item, dataHelper.queryLocations(loc_types), 0);
        cursorAdapter.setFilterQueryProvider(new LocationFilterQueryProvider(this, loc_types));
        locationsList.setAdapter(cursorAdapter);
        // A separate cursor is opened only to count rows and is closed at once, so it does not
        // disturb the adapter's cursor.
        Cursor countCursor = dataHelper.queryLocations(loc_types);
        accountCount = countCursor.getCount();
        countCursor.close();
        // Exactly one row gives "1 account". Any other count uses the plural pattern, which begins
        // with a space: 0 gives " 0 accounts" and 12 gives " 12 accounts".
        String countStr = 1 == accountCount ? "%d account" : " %d accounts";
        countText.setText(String.format(countStr, accountCount));

    }

    /**
     * A null cursor means nothing was chosen. In both cases the returned intent carries no extras,
     * and the chosen location is kept only in SessionManager state.
     */
    void finishWithLocation(Cursor cursor) {
        Intent intent = new Intent();

        // If a location was selected, look it up in the local data store, record it
        // as recently used and save the session.
        if (cursor != null) {
            ArrayList<com.mibedor.cpgcamera.API.volley.Location> u_locs = SessionManager.getRecentlyUsedUniqueLocations();
            // Looks up the full location by the "_id" column of the cursor's current row, so the
            // cursor must already be positioned on the picked item.
            com.mibedor.cpgcamera.API.volley.Location l = dataHelper.getLocation(cursor.getString(cursor.getColumnIndex("_id")));
            // The recently-used list is read, updated in memory, and then written back.
            // saveSession then persists it along with LAST_CACHED_LOCATION.
            SessionManager.addRecentlyUsedLocation(u_locs, l);
            SessionManager.setRecentlyUsedLocations(u_locs);
            SessionManager.User.LAST_CACHED_LOCATION = l.name;
            SessionManager.saveSession(this);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }

        finish();
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. The count text then
     * reflects locs.length, using the same singular and plural rule as initViews, so locs must not
     * be null.
     */
    public void showResults(com.mibedor.cpgcamera.API.volley.Location[] locs) {
        resultsAdapter = new LocationAdapter(this, this, locs);
        resultsList.setAdapter(resultsAdapter);
        resultsAdapter.notifyDataSetChanged();
        String countStr = 1 == locs.length ? "%d account" : " %d accounts";
        countText.setText(String.format(countStr, locs.length));
    }

    @Override
    public void onBackPressed() {
        // Saves the session and cancels the result, which is the same path the toolbar up button
        // takes.
        SessionManager.saveSession(this);
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * A field initializer, so the handler exists before onCreate runs.
     */
    final Handler handler = new AccountCountHandler(this);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                SessionManager.saveSession(this);
                setResult(RESULT_CANCELED, new Intent());
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Pairs with onCreate: the Location put here under CURRENT_LOCATION_KEY is what the activity
     * reads on its first launch.
     */
    public static Intent createIntent(Context context, Location currentLocation) {
        Intent intent = new Intent(context, ActivitySearchGeoLocationManual.class);
        intent.putExtra(CURRENT_LOCATION_KEY, currentLocation);
        return intent;
    }
}
