package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a row's subviews so recycled rows skip findViewById. Filled in
 * ReportListAdapter2.getView.
 */
class ReportViewHolder2 {
    LinearLayout containerLayout;
    RelativeLayout infoLayout;
    TextView titleText, dateText, barsText, locationText;
    ImageView thumbnailImage;
    LinearLayout handlesLayout;
}
