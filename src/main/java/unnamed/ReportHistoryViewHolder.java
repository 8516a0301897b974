/*
 * Holds one history row's looked-up views, so the history adapter can refill a recycled row
 * without searching its layout again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ReportHistoryViewHolder {

    ImageView brandLogo;
    TextView brandName;
    TextView quantityText;
    TextView skuText;
    TextView priceText;
    TextView thematicText;

    final DtaReportSummaryHistoryAdapter adapter;

    ReportHistoryViewHolder(DtaReportSummaryHistoryAdapter historyAdapter) {
        adapter = historyAdapter;
    }
}
