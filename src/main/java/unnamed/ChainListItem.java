/*
 * Wraps one chain as an option-list row in the same layout as the feature rows. fromChains maps
 * chains to rows in order, and bindView shows the chain's name.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.volley.ATL.entities.Chain;
import com.mibedor.cpgcamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad-tracker chain row; a click opens the chain's features.
 */
public class ChainListItem implements OptionItem {

    private final Chain chain;

    public ChainListItem(Chain chain) {
        this.chain = chain;
    }

    public static List<OptionItem> fromChains(List<Chain> list) {
        List<OptionItem> items = new ArrayList<>();
        for (Chain entry : list) {
            items.add(new ChainListItem(entry));
        }
        return items;
    }

    public Chain getChain() {
        return chain;
    }

    @Override
    public int getViewType() {
        return R.layout.item_atl_row;
    }

    /**
     * The subtitle is set to null so a chain row shows no account count in the shared layout.
     */
    @Override
    public void bindView(Context context, View view) {
        ((TextView) view.findViewById(R.id.atl_row_title)).setText(chain.getName());
        ((TextView) view.findViewById(R.id.atl_row_subtitle)).setText(null);
    }

    @Override
    public void fillView(Context context, View view) {
    }
}
