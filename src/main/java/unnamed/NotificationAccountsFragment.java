/*
 * Shows the user's notification accounts in a list and asks the web service for them as soon as
 * the fragment is created. CPGAPI.WebServices.getNotifications receives this fragment and answers
 * through showNotifications or showMessage, which either fill the adapter or put text in the empty
 * view. Tapping a row hands off to NotificationClickListener. The request goes out in onCreate,
 * before onCreateView builds the adapter and the empty view, so both callbacks depend on the view
 * existing by the time they run.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.managers.SessionManager;

public class NotificationAccountsFragment extends BaseFragment implements BackPressHandler {

    private final String simpleName = getClass().getSimpleName();
    private TextView emptyView;
    AccountListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_notifications, container, false);
        ListView listview = (ListView) inflatedView.findViewById(R.id.lstAccounts);
        // Keeps the adapter when the view is rebuilt, so accounts set earlier are still shown in
        // the new list.
        if (adapter == null)
            adapter = new AccountListAdapter(this, null);
        listview.setAdapter(this.adapter);
        listview.setOnItemClickListener(new NotificationClickListener(this));
        emptyView = (TextView) inflatedView.findViewById(R.id.emptyView);
        return inflatedView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadNotifications();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        mainListener.setSessionStarted(false);
    }

    public void loadNotifications() {
        CPGAPI.WebServices.getNotifications(this);
    }

    public void showNotifications(CPGAPI.DSOF resp) {
        // A reply that arrives after the fragment has left its activity is dropped without
        // touching any views.
        if (this.getActivity() == null)
            return;
        if (resp != null) {
            // Errors win over accounts: the first error text is shown and the list is cleared.
            if (resp.errors != null && resp.errors.length > 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(resp.errors[0]);
                adapter.setAccounts(new CPGAPI.DSOF.Account[]{});
            } else if (resp.accounts != null && resp.accounts.length > 0) {
                // Keeps the whole response on the session user before showing its accounts.
                SessionManager.User.NOTIFICATIONS = resp;
                adapter.setAccounts(resp.accounts);
                emptyView.setVisibility(View.GONE);
            } else {
              // The reply has no errors and no accounts: the fixed slogan is shown and the list
              // keeps whatever it already held.
              emptyView.setVisibility(View.VISIBLE);
               emptyView.setText("More Selling. No Q's. All Execution.");
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("An error occurred.");
        }
    }

    public  void showMessage(String s)
    {
        if(getActivity() == null)
            return;
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(s);
        adapter.setAccounts(new CPGAPI.DSOF.Account[]{});
    }

    @Override
    public boolean onBackPressed()
    {
        return true;
    }


}
