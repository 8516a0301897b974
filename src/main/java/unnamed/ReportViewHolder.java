/*
 * Holds the views of one report list row so a recycled row skips repeated lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ReportViewHolder {
    LinearLayout contentLayout;
    RelativeLayout headerLayout;
    TextView titleText;
    ImageView thumbnail;
    LinearLayout detailLayout;
    TextView statusText;
    TextView detailText;
    TextView locationText;
}
