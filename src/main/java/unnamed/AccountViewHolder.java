/*
 * Holds the name, address and features text views of one account list row, along with its
 * AccountListAdapter.
 */
package unnamed;

import android.widget.TextView;

/**
 * Account view holder class
 */
class AccountViewHolder {
    final AccountListAdapter adapter;

    TextView nameText;
    TextView addressText;
    TextView featuresText;

    AccountViewHolder(AccountListAdapter accountlistadapter) {
        adapter = accountlistadapter;
    }
}
