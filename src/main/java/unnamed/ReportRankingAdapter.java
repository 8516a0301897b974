/*
 * Feeds a ListView with read-only report rows, each showing a formatted date, an in-store
 * location, a case count and a brand count. Rows keep the order of the array given to the
 * constructor or to setRankings. Every row reports itself disabled, so the list ignores taps on
 * it.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class ReportRankingAdapter extends BaseAdapter {
    private androidx.fragment.app.Fragment fragment;
    private ArrayList<CPGAPI.ReportRanking> rankings;

    public ReportRankingAdapter(androidx.fragment.app.Fragment fragment, CPGAPI.ReportRanking[] rankings) {
        if (rankings != null) {
            // A null array yields an empty list, so getCount and getView work before any data
            // arrives.
            this.rankings = new ArrayList<>(Arrays.asList(rankings));
        } else {
            this.rankings = new ArrayList<>();
        }

        this.fragment = fragment;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled returning false for every position, this means no row can be
        // tapped or selected.
        return false;
    }

    @Override
    public int getCount() {
        return this.rankings == null ? 0 : this.rankings.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getRanking(position);
    }

    public CPGAPI.ReportRanking getRanking(int position) {
        return this.rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportRankingViewHolder holder;

        if (convertView == null) {
            convertView = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.item_report, parent, false);
            holder = new ReportRankingViewHolder(this);
            holder.dateText = convertView.findViewById(R.id.reportDateTextView);
            holder.locationText = convertView.findViewById(R.id.reportLocTextView);
            holder.casesText = convertView.findViewById(R.id.reportCasesTextView);
            holder.brandsText = convertView.findViewById(R.id.reportBrandsTextView);
            // The holder is stored as the row's tag and read back when the ListView recycles the
            // row.
            convertView.setTag(holder);
        } else {
            holder = (ReportRankingViewHolder)convertView.getTag();
        }

        CPGAPI.ReportRanking ranking = this.getRanking(position);
        // The report date comes in seconds
        long timestamp = ranking.date * 1000L;
        // The US locale keeps month names and the AM/PM marker in English; the pattern gives day,
        // full month name and year, then a 12-hour time.
        String formattedDate = formatDate(timestamp, "dd MMMM yyyy - hh:mm a", Locale.US);
        holder.dateText.setText(formattedDate);
        holder.locationText.setText(ranking.in_store_location);
        // Counts are plain numbers with a suffix, so 3 becomes "3 cases".
        holder.casesText.setText(ranking.cases_count + " cases");
        holder.brandsText.setText(ranking.brands_count + " brands");
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    public void setRankings(CPGAPI.ReportRanking[] rankings) {
        // Keeps the array order as given; no sort is applied here.
        this.rankings = new ArrayList<>(Arrays.asList(rankings));
        this.notifyDataSetChanged();
    }

    public static String formatDate(long milliseconds, String format, Locale locale) {
        // Builds a new formatter on each call. The Calendar takes the device's default time zone,
        // so the same timestamp can print differently on devices set to other zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, locale);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return simpleDateFormat.format(calendar.getTime());
    }
}
