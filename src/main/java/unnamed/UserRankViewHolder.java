/*
 * Caches the five text views and the layout of one user ranking row, tied to its
 * UserRankingAdapter.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

class UserRankViewHolder {
    TextView nameText;
    TextView emailText;
    TextView casesText;
    TextView displaysText;
    TextView brandsText;
    RelativeLayout layout;
    final UserRankingAdapter owner;

    UserRankViewHolder(UserRankingAdapter adapter) {
        this.owner = adapter;
    }
}
