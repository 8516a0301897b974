/*
 * Shows a read-only list of features, one row each with name, chain, sku, brands and start and end
 * dates. The adapter keeps the caller's list itself rather than a copy, so changes the caller
 * makes to that list appear after notifyDataSetChanged. Rows are disabled, and each row's views
 * are cached in a FeatureViewHolder.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FeatureListAdapter extends BaseAdapter {

    private Fragment fragment;
    private ArrayList<CPGAPI.DSOF.Feature> features;

    /**
     * Together with isEnabled returning false, this makes no row clickable or selectable.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public Object getItem(int position) {
        return getFeature(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public FeatureListAdapter(Fragment fragment, ArrayList<CPGAPI.DSOF.Feature> features) {
        super();

        // A null list is replaced by an empty one so getCount and getFeature need no null checks.
        if (features != null) {
            this.features = features;
        } else {
            this.features = new ArrayList<>();
        }

        this.fragment = fragment;
    }

    public int getCount() {
        if (features == null) {
            return 0;
        }
        return features.size();
    }

    public CPGAPI.DSOF.Feature getFeature(int position) {
        return features.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        FeatureViewHolder h;

        if (v == null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            v = inflater.inflate(R.layout.feature_item, parent, false);

            h = new FeatureViewHolder(this);
            h.nameText = (TextView) v.findViewById(R.id.featurenametext);
            h.startDateText = (TextView) v.findViewById(R.id.startdatetext);
            h.endDateText = (TextView) v.findViewById(R.id.enddatetext);
            h.chainText = (TextView) v.findViewById(R.id.chaintext);
            h.skuText = (TextView) v.findViewById(R.id.skutext);
            h.brandsText = (TextView) v.findViewById(R.id.brandstext);

            v.setTag(h);
        } else {
            h = (FeatureViewHolder) v.getTag();
        }

        CPGAPI.DSOF.Feature feature = getFeature(position);

        h.nameText.setText(feature.name);
        h.chainText.setText(feature.chain);
        h.skuText.setText(feature.sku);

        // Brands are joined one per line with no trailing separator: ["A", "B"] becomes "A\nB",
        // and an empty list gives an empty string.
        StringBuilder brandsSB = new StringBuilder();
        String sep = "";
        for (String brand : feature.brands_list) {
            brandsSB.append(sep).append(brand);
            sep = "\n";
        }
        h.brandsText.setText(brandsSB.toString());

        // Dates arrive as day.month.four-digit-year and are shown as abbreviated weekday,
        // abbreviated month and two-digit day.
        h.startDateText.setText(formatDate(feature.startDate, "dd.MM.yyyy", "E MMM dd"));
        h.endDateText.setText(formatDate(feature.endDate, "dd.MM.yyyy", "E MMM dd"));

        return v;
    }

    /**
     * Parses dateStr with format_in and prints it with format_out; if parsing fails the trace is
     * printed and the input string is shown unchanged. Both formats use Locale.US, so weekday and
     * month names stay in English whatever the device locale.
     */
    private String formatDate(String dateStr, String format_in, String format_out) {
        SimpleDateFormat fmt = new SimpleDateFormat(format_in, Locale.US);
        Date date;
        try {
            date = fmt.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;
        }

        // re-format the parsed date with the output format
        fmt = new SimpleDateFormat(format_out, Locale.US);

        return fmt.format(date.getTime());

    }
}
