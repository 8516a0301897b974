package unnamed;

import android.widget.TextView;

/**
 * Holds one report row's text views and is stored as that row's tag.
 */
class ReportViewHolder3 {
    TextView dateText;
    TextView brandsText;
    TextView locationText;
    TextView casesText;
    final ReportRankingAdapter owner;

    ReportViewHolder3(ReportRankingAdapter adapter) {
        this.owner = adapter;
    }
}
