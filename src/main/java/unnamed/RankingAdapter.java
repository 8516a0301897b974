/*
 * Feeds a ListView with Rank rows kept sorted by their order field, showing each row's position as
 * its rank, a short name and a report count. The list is sorted both on construction and in
 * setRanks. The signed-in user's e-mail, given at construction, picks the row that gets a
 * highlighted background, and indexOfCurrentUser returns that row's index.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RankingAdapter extends BaseAdapter {
    private String currentUserEmail;
    private androidx.fragment.app.Fragment fragment;
    /**
     * Never null after construction, because a null array yields an empty list.
     */
    private ArrayList<CPGAPI.Rank> ranks;

    public RankingAdapter(androidx.fragment.app.Fragment fragment, CPGAPI.Rank[] ranks, String currentUserEmail) {
        if (ranks != null) {
            this.ranks = new ArrayList<>(Arrays.asList(ranks));
            // Sorting uses RankComparator, so row 0 holds the lowest order value.
            Collections.sort(this.ranks, new RankComparator(this));
        } else {
            this.ranks = new ArrayList<>();
        }

        this.fragment = fragment;
        this.currentUserEmail = currentUserEmail;
    }

    @Override
    public int getCount() {
        return this.ranks == null ? 0 : this.ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getRank(position);
    }

    public CPGAPI.Rank getRank(int position) {
        return this.ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        if (convertView == null) {
            // New rows are inflated through the fragment's activity, so the fragment must be
            // attached while the list draws.
            convertView = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.item_ranking, parent, false);
            holder = new RankViewHolder(this);
            holder.rankText = convertView.findViewById(R.id.itemRankTextView);
            holder.nameText = convertView.findViewById(R.id.itemRankNameTextView);
            holder.reportsText = convertView.findViewById(R.id.itemRankReportsTextView);
            holder.layout = convertView.findViewById(R.id.itemRankingLayout);
            // The holder rides on the row view as its tag, and the else branch reads it back when
            // the ListView recycles a row.
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }

        CPGAPI.Rank rank = this.getRank(position);
        // The shown rank is the row position plus one, not the order field, so row 0 reads "1".
        holder.rankText.setText(String.valueOf(position + 1));

        String lastInitial = null;
        String firstName;
        if (TextUtils.isEmpty(rank.user_name)) {
            firstName = "";
        } else {
            // Upper-cases the first letter; for example, "anna" becomes "Anna".
            firstName = rank.user_name.substring(0, 1).toUpperCase() + rank.user_name.substring(1);
        }

        if (!TextUtils.isEmpty(rank.user_last_name)) {
            lastInitial = rank.user_last_name.substring(0, 1).toUpperCase();
        }

        // Capitalized first name followed by the last name's initial
        if (!TextUtils.isEmpty(lastInitial)) {
            // With user_name "sam" and user_last_name "ortiz", this gives "Sam O."; an empty last
            // name leaves just "Sam".
            String displayName = String.format("%s %s.", firstName, lastInitial);
            holder.nameText.setText(displayName);
        } else {
            holder.nameText.setText(firstName);
        }

        holder.reportsText.setText(String.valueOf(rank.number_report_by_brand));
        // Style 1 is Typeface.BOLD, applied on top of the view's current font.
        holder.reportsText.setTypeface(holder.reportsText.getTypeface(), 1);
        holder.reportsText.setTextColor(this.fragment.getResources().getColor(R.color.text_gray));
        // Compares against the e-mail given at construction. Other rows get their background
        // cleared, since a recycled row may still carry the highlight.
        if (this.currentUserEmail.equals(rank.user_email)) {
            holder.layout.setBackgroundColor(this.fragment.getResources().getColor(R.color.primaryDarkicon));
        } else {
            holder.layout.setBackgroundResource(0);
        }

        return convertView;
    }

    public void setRanks(CPGAPI.Rank[] ranks) {
        // Replaces the whole list with a sorted copy of the new array, then notifies the ListView
        // so it redraws.
        this.ranks = new ArrayList<>(Arrays.asList(ranks));
        RankComparator comparator = new RankComparator(this);
        Collections.sort(this.ranks, comparator);
        this.notifyDataSetChanged();
    }

    public int indexOfCurrentUser() {
        // Scans the rows in sorted order and returns the first one whose user_email equals the
        // current e-mail, or -1 when none does.
        for (int i = 0; i < this.ranks.size(); i++) {
            if (this.ranks.get(i).user_email.equals(this.currentUserEmail)) {
                return i;
            }
        }
        return -1;
    }
}
