package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a row's subviews so recycled rows skip findViewById. Filled in
 * NestedReportListAdapter.getView.
 */
class NestedReportViewHolder {
    LinearLayout containerLayout;
    RelativeLayout infoLayout;
    TextView titleText, dateText, barsText, locationText;
    ImageView thumbnailImage;
    LinearLayout handlesLayout;
}
