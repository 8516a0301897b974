package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.managers.SessionManager;

/**
 * Notification OnclickListener class
 */
class NotificationClickListener implements AdapterView.OnItemClickListener {

    final NotificationAccountsFragment fragment;

    NotificationClickListener(NotificationAccountsFragment notificationsfragment) {
        fragment = notificationsfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the tapped account for the session before screen 40 is shown; position indexes
        // the adapter's current accounts.
        SessionManager.User.NOTIFICATION_CURRENT_ACCOUNT = fragment.adapter.getAccount(position);
        fragment.mainListener.showFragment(40, true, true);
    }
}
