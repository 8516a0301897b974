/*
 * Caches the four text views of one report row, so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.TextView;

class ReportRankingViewHolder {
    TextView dateText;
    TextView brandsText;
    TextView locationText;
    TextView casesText;
    final ReportRankingAdapter owner;

    ReportRankingViewHolder(ReportRankingAdapter adapter) {
        this.owner = adapter;
    }
}
