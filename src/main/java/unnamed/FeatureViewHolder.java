package unnamed;

import android.widget.TextView;

/**
 * Holds one feature row's text views, created and tagged in FeatureListAdapter.getView.
 */
class FeatureViewHolder {
    final FeatureListAdapter adapter;

    FeatureViewHolder(FeatureListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameText, startDateText, endDateText, chainText, skuText, brandsText;
}
