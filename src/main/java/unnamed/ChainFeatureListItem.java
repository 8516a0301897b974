/*
 * Wraps one chain's feature data as a row of an option list. fromFeatures turns features into rows
 * in the same order, and bindView fills the shared ad-tracker row layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.volley.ATL.entities.ChainFeatures;
import com.mibedor.cpgcamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad-tracker feature row of one chain, with its accounts reported out of all; a click opens its sales reps.
 */
public class ChainFeatureListItem implements OptionItem {

    private final ChainFeatures features;

    public ChainFeatureListItem(ChainFeatures features) {
        this.features = features;
    }

    /**
     * Gives one row per entry, keeping order; an empty list gives an empty list.
     */
    public static List<OptionItem> fromFeatures(List<ChainFeatures> list) {
        List<OptionItem> items = new ArrayList<>();
        for (ChainFeatures entry : list) {
            items.add(new ChainFeatureListItem(entry));
        }
        return items;
    }

    public ChainFeatures getFeatures() {
        return features;
    }

    @Override
    public int getViewType() {
        return R.layout.item_atl_row;
    }

    /**
     * With 3 of 10 accounts reported, the subtitle reads "3 / 10".
     */
    @Override
    public void bindView(Context context, View view) {
        ((TextView) view.findViewById(R.id.atl_row_title)).setText(features.getName());
        ((TextView) view.findViewById(R.id.atl_row_subtitle)).setText(features.getAccountsWithReport() + " / " + features.getTotalAccounts());
    }

    /**
     * Does nothing; all of the row's text is set in bindView.
     */
    @Override
    public void fillView(Context context, View view) {
    }
}
