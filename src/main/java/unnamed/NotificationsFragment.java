/*
 * Shows the features linked to the account held in
 * SessionManager.User.NOTIFICATION_CURRENT_ACCOUNT, along with its address and dba. If that
 * account is null, the layout is returned as inflated, with no list and no account text filled in.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;

import java.util.ArrayList;

public class NotificationsFragment extends BaseFragment implements BackPressHandler {

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.notifications, container, false);
        if (SessionManager.User.NOTIFICATION_CURRENT_ACCOUNT != null) {
            ListView lv = (ListView) v.findViewById(R.id.featureslistview);

            ArrayList<CPGAPI.DSOF.Feature> accountFeaturesList = new ArrayList<>();

            // Matches follow the order of the account's feature ids; an id with no matching
            // feature is skipped, and an id listed twice adds its feature twice.
            for (int featureId : SessionManager.User.NOTIFICATION_CURRENT_ACCOUNT.features_list) {
                for (CPGAPI.DSOF.Feature feature : SessionManager.User.NOTIFICATIONS.features) {
                    if (featureId == feature.id) {
                        accountFeaturesList.add(feature);
                    }
                }
            }
            lv.setAdapter(new FeatureListAdapter(this, accountFeaturesList));

            ((TextView)v.findViewById(R.id.accountaddresstext)).setText(SessionManager.User.NOTIFICATION_CURRENT_ACCOUNT.address);
            ((TextView)v.findViewById(R.id.accountnametext)).setText(SessionManager.User.NOTIFICATION_CURRENT_ACCOUNT.dba);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen is no new session start for the host.
        mainListener.setSessionStarted(false);
    }
}
