/*
 * Builds and renders a single-choice list of check-in locations for a host fragment. The
 * constructor merges three sources into one de-duplicated list: recently used locations (filtered
 * by the active module's location types), then the host's nearbyResponse, then its googleResponse.
 * It can also preselect a recent match near the device and move it to the top. getView draws each
 * row as a checkbox icon plus a name and attaches a LocationRowClickListener. That listener writes
 * the shared selected field and asks the host's adapter to redraw.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.API.volley.Location;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LocationListAdapter extends BaseAdapter {
    /**
     * Supplies the nearby and second result sets, the device position and, through host.adapter,
     * the adapter that row clicks refresh.
     */
    CheckInFragment host;
    /**
     * Set by preselection, by the first render of row 0, by a row click or by selectLocation; rows
     * show the checked icon when Location.checkEqual matches it.
     */
    Location selected = null;
    private CPGAPI.LocationNearbyResponse response;
    /**
     * Recent locations that survived type filtering; getView also uses it to italicise rows that
     * came from this set.
     */
    private ArrayList<Location> filtered = null;
    boolean hasPreselected = false;
    private Activity activity;


    public LocationListAdapter(CheckInFragment ref) {
        host = ref;
        activity = ref.getActivity();
        ArrayList<Location> tempLocations = SessionManager.getRecentlyUsedUniqueLocations();

        // A module that lists no location types keeps every recent location.
        ArrayList<Location> filtered = new ArrayList<>();
        // Because && binds tighter than ||, a location is kept if its type is non-empty and
        // allowed, or if its verify type is "TI" in any case. With allowed {"store"}: type "store"
        // is kept, empty type with verify "ti" is kept, and type "depot" with verify "X" is
        // dropped.
        if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getLocations_types() != null
                && SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getLocations_types().length > 0) {
            Set<String> allowedTypes = new HashSet<>(Arrays.asList(SessionManager.User.LOGIN_RESPONSE.getActiveAppModule().getLocations_types()));
            for (Location location : tempLocations)
                if (!TextUtils.isEmpty(location.location_type) && allowedTypes.contains(location.location_type) ||
                        location.location_verify_type.equalsIgnoreCase("TI"))
                    filtered.add(location);
        } else
            filtered.addAll(tempLocations);

        response = new CPGAPI.LocationNearbyResponse();
        this.filtered = filtered;

        if (ref.nearbyResponse == null && ref.googleResponse == null && this.filtered == null) {
            response.results = new ArrayList<>();
        } else {

            // The list must exist before the loops below, because containsLocation scans
            // response.results.
            response.results = new ArrayList<>();

            if (response != null) {
                // Recent locations go in first, then nearby, then the second set. containsLocation
                // skips anything equal to an entry already added, so for duplicates the earliest
                // source's copy is the one kept.
                for (Location location : this.filtered) {
                    if (!containsLocation(location))
                        response.results.add(location);
                }
            }
            if (ref.nearbyResponse != null) {

                for (Location location : ref.nearbyResponse.results) {
                    if (!containsLocation(location))
                        response.results.add(location);
                }
            }
            if (ref.googleResponse != null) {
                for (Location location : ref.googleResponse.results) {
                    if (!containsLocation(location))
                        response.results.add(location);
                }
            }

        }

        // Preselection needs both a cached name and a device fix. The loop takes the first result
        // whose name matches the cached name ignoring case.
        android.location.Location deviceLocation = ref.getDeviceLocation();
        if (SessionManager.User.LAST_CACHED_LOCATION != null && deviceLocation != null) {

            for(Location cachedLocation:response.results){

                if(cachedLocation.name!=null && cachedLocation.name.equalsIgnoreCase(SessionManager.User.LAST_CACHED_LOCATION)){

                    android.location.Location possibleLocation=new android.location.Location("Potential location to preselect");
                    // A result at exactly 0,0 is treated as having no coordinates, so the cached
                    // coordinates are measured instead.
                    if(cachedLocation.longitude==0f && cachedLocation.latitude==0f){
                        possibleLocation.setLongitude(SessionManager.User.LAST_CACHED_LOCATION_LONGITUDE);
                        possibleLocation.setLatitude(SessionManager.User.LAST_CACHED_LOCATION_LATITUDE);
                    }else{
                        possibleLocation.setLongitude(cachedLocation.longitude);
                        possibleLocation.setLatitude(cachedLocation.latitude);
                    }


                    // distanceTo returns metres: a match 250 m away is preselected and stops the
                    // loop, while one at 300 m or more is skipped and the search continues.
                    if(possibleLocation.distanceTo(deviceLocation)<300){
                        hasPreselected=true;
                        selected=cachedLocation;
                        break;
                    }
                }
            }
        }
        // Removing before inserting at index 0 keeps the preselected location in the list exactly
        // once, at the top.
        if(hasPreselected && selected!=null){
            response.results.remove(selected);
            response.results.add(0,selected);
        }
    }

    @Override
    public int getCount() {
        return response.results.size();
    }

    @Override
    public Object getItem(int index) {
        return response.results.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id comes from the item's hashCode, not its position, so two items with equal hashes
        // share an id.
        return response.results.get(index).hashCode();
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        final Location item = response.results.get(index);
        int height = (int) activity.getResources().getDimension(R.dimen.listLocationIconHeight);
        // Icons are square, using the same dimension resource for width and height.
        int width = height;

        // If nothing is selected yet, drawing row 0 makes it the default choice. Until some row is
        // drawn, getSelectedLocation can return null.
        if (index == 0 && selected == null)
            selected = item;
        //Layout
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        //Check Layout
        LinearLayout checkLayout = new LinearLayout(activity);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        checkLayout.setGravity(Gravity.CENTER_VERTICAL);
        checkLayout.setLayoutParams(params);
        checkLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView = new ImageView(activity);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, height, 1);
        imageView.setLayoutParams(layoutParams);
        if (Location.checkEqual(selected, item))
            imageView.setImageResource(R.drawable.checkbox_checked);
        else
            imageView.setImageResource(R.drawable.checkbox_unchecked);
        imageView.setPadding(20, 20, 20, 20);

        TextView textView = new TextView(activity);
        AbsListView.LayoutParams textParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT,1);
        textView.setLayoutParams(textParams);
        textView.setTextAppearance(activity,R.style.BaseTextAppearance_Medium);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        // The account is appended after a space only when it is non-empty, so name "Main St" with
        // acct "12" shows "Main St 12".
        String displayName = item.getName() + ((item.acct != null && item.acct.length() > 0) ? " " + item.acct : "");
        SpannableString sb = new SpannableString(displayName);

        // Recently used locations are shown in italics
        if (this.filtered!= null && this.filtered.contains(item))
            sb.setSpan(new StyleSpan(Typeface.ITALIC), 0, sb.length(), 0);

        textView.setText(sb);


        checkLayout.addView(imageView);
        checkLayout.addView(textView);


        //Bottom Divider
        LinearLayout bottomDivider = new LinearLayout(activity);
        AbsListView.LayoutParams bottomDividerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
        bottomDivider.setLayoutParams(bottomDividerParams);
        bottomDivider.setBackgroundColor(Color.WHITE);

        layout.addView(checkLayout);
        layout.addView(bottomDivider);

        // Each row gets its own listener bound to its item, so a tap selects that item regardless
        // of later reordering.
        layout.setOnClickListener(new LocationRowClickListener(LocationListAdapter.this,item));

        return layout;
    }

    public Location getSelectedLocation() {
        return selected;
    }

    /**
     * Linear scan using Location.equals; it serves both the constructor's de-duplication and
     * selectLocation.
     */
    private boolean containsLocation(Location location) {
        for(Location l:response.results) {
            if (l.equals(location))
                return true;
        }
        return false;
    }

    /**
     * Moves or inserts the location at the top and selects it. With [A, B, C], selecting B gives
     * [B, A, C]; a location not in the list is added at the top and the list grows by one. When
     * the location is present, its name must be non-null, because it is compared with name.equals.
     */
    public void selectLocation(Location location) {
        if (containsLocation(location)) {
            for (int i = 0; i < response.results.size(); i++) {
                // The entry is removed by matching name rather than by equals; only the first
                // entry with that name is removed.
                if (location.name.equals(response.results.get(i).name)) {
                    response.results.remove(i);
                    response.results.trimToSize();
                    break;
                }
            }
        }
        response.results.add(0, location);
        selected = response.results.get(0);
        // Redraws rows so the checkbox state and the new order appear.
        notifyDataSetChanged();
    }
}
