package unnamed;

import android.widget.TextView;

/**
 * Account view holder class
 */
class AccountViewHolder {
    final AccountListAdapter adapter;

    TextView titleView;
    TextView subtitleView;
    TextView detailView;

    /**
     * Holds the owning adapter; the three text views start as null.
     */
    AccountViewHolder(AccountListAdapter accountlistadapter) {
        adapter = accountlistadapter;
    }
}
