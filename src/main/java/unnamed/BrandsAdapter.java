/*
 * Supplies list rows for a brand report. Each row shows the 1-based position and brand name on the
 * left and the amount in a square box on the right, with a thin white divider beneath. All views
 * are built in code for every call rather than inflated from a layout.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.managers.SessionManager.CPGReportData;

import java.util.List;

class BrandsAdapter extends BaseAdapter {
    private Activity activity;
    private List<CPGReportData> brandData;

    public BrandsAdapter(Activity activity, List<CPGReportData> brandData) {
        this.activity = activity;
        this.brandData = brandData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a ListView can be given this adapter before any data
        // exists.
        return this.brandData == null?0:this.brandData.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null guard. It is only reached for positions below
        // getCount, and getCount is 0 when the list is null.
        return this.brandData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view tree is built each time and convertView is ignored, so rows are never
        // recycled.
        CPGReportData rData = (CPGReportData)this.getItem(position);
        int cellHeight = (int)this.activity.getResources().getDimension(R.dimen.grid_cell_height);
        LinearLayout parentLayout = new LinearLayout(this.activity);
        // 1 is vertical: the content row sits above the divider.
        parentLayout.setOrientation(1);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        parentLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        LinearLayout reportLayout = new LinearLayout(this.activity);
        reportLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, cellHeight));
        // 0 is horizontal, which puts the name and the amount side by side.
        reportLayout.setOrientation(0);
        TextView reportNameView = new TextView(this.activity);
        // Weight 1 lets the name take all the width the fixed-size amount box leaves over.
        reportNameView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0F));
        reportNameView.setTextAppearance(this.activity.getApplicationContext(), android.R.style.TextAppearance_Medium);
        reportNameView.setTextColor(-1);
        // Example: position 0 with brand "Acme" shows " 1. Acme".
        reportNameView.setText(" " + (position + 1) + ". " + rData.brand_name);
        // 16 is Gravity.CENTER_VERTICAL; the amount view uses 17, Gravity.CENTER.
        reportNameView.setGravity(16);
        reportLayout.addView(reportNameView);
        TextView reportAmountView = new TextView(this.activity);
        // The width equals the row height, which keeps the amount box square.
        reportAmountView.setLayoutParams(new LinearLayout.LayoutParams(cellHeight, -2));
        reportAmountView.setTextAppearance(this.activity.getApplicationContext(), android.R.style.TextAppearance_Medium);
        reportAmountView.setTextColor(-1);
        reportAmountView.setGravity(17);
        reportAmountView.setText(rData.amount);
        reportLayout.addView(reportAmountView);
        LinearLayout lineLayout = new LinearLayout(this.activity);
        // A 1-pixel-high strip painted -1 (opaque white) serves as the row divider.
        lineLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
        lineLayout.setBackgroundColor(-1);
        parentLayout.addView(reportLayout);
        parentLayout.addView(lineLayout);
        return parentLayout;
    }
}
