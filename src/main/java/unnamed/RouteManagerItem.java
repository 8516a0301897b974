/*
 * fromSalesReps wraps each rep of a list into one row, keeping list order. bindView writes all of
 * a row's text from its rep, so fillView has nothing left to do.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.volley.ATL.entities.AtlSalesRep;
import com.mibedor.cpgcamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A route manager row of the "routes_managers" flow; a click opens the reps under the manager.
 */
public class RouteManagerItem implements OptionItem {

    private final AtlSalesRep salesRep;

    public RouteManagerItem(AtlSalesRep salesRep) {
        this.salesRep = salesRep;
    }

    public static List<OptionItem> fromSalesReps(List<AtlSalesRep> list) {
        List<OptionItem> items = new ArrayList<>();
        for (AtlSalesRep entry : list) {
            items.add(new RouteManagerItem(entry));
        }
        return items;
    }

    public AtlSalesRep getSalesRep() {
        return salesRep;
    }

    @Override
    public int getViewType() {
        return R.layout.item_atl_row;
    }

    /**
     * The subtitle joins two counts with a slash: a rep with 4 accounts reported out of 10 reads
     * "4 / 10".
     */
    @Override
    public void bindView(Context context, View view) {
        ((TextView) view.findViewById(R.id.atl_row_title)).setText(salesRep.getFullName());
        ((TextView) view.findViewById(R.id.atl_row_subtitle)).setText(salesRep.getAccountsWithReport() + " / " + salesRep.getTotalAccounts());
    }

    @Override
    public void fillView(Context context, View view) {
    }
}
