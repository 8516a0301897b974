/*
 * Backs a list view of rankings. The constructor copies the given array into the adapter's own
 * list. sortBy reorders that list in place with one of three count comparators and records the
 * mode. getView reads the mode to style the three count columns and compares each row's email with
 * currentEmail to shade the current user's row. setRankings replaces the data and always sorts by
 * cases again, so any sort chosen earlier is dropped. findCurrentUserPosition gives the current
 * user's index in whatever order the list holds at that moment.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows a list of user rankings with their cases, displays and brands counts,
 * highlighting the column the list is sorted by and the current user's row.
 */

public class UserRankingAdapter extends BaseAdapter {

	/**
	 * Supplies the activity for the layout inflater and the resources for colors, so getView needs
	 * the fragment attached.
	 */
	private androidx.fragment.app.Fragment fragment;
	/**
	 * Own copy of the rankings, sorted in place by sortBy; every constructor path sets it to a
	 * list.
	 */
	private ArrayList<CPGAPI.UserRanking> rankings;
	/**
	 * getView calls equals on this value, so it must not be null.
	 */
	private String currentEmail;
	// 1 = cases, 2 = displays, 3 = brands
	private int sortMode = 1;

	@Override
	public Object getItem(int pos) {
		return getRanking(pos);
	}

	/**
	 * A null array gives an empty list. The given order stays until sortBy or setRankings runs,
	 * but sortMode already starts at 1, so the cases column is highlighted even before any sort.
	 */
	public UserRankingAdapter(androidx.fragment.app.Fragment fragment, CPGAPI.UserRanking[] rankings, String currentEmail) {
		if (rankings != null)
			this.rankings = new ArrayList<CPGAPI.UserRanking>(Arrays.asList(rankings));
		else
			this.rankings = new ArrayList<CPGAPI.UserRanking>();

		this.fragment = fragment;
		this.currentEmail = currentEmail;
	}

	@Override
	public int getCount() {
		if (this.rankings == null)
			return 0;

		return this.rankings.size();
	}

	public CPGAPI.UserRanking getRanking(int pos) {
		return this.rankings.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Positions serve as ids, so the id of a ranking changes whenever the list is sorted
		// again.
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {

		UserRankViewHolder viewHolder = null;

		// View-holder pattern: a new row is inflated, its child views are looked up once and the
		// holder is cached in the tag; a recycled row takes its holder back from the tag.
		if (v == null) {
			LayoutInflater inflater = this.fragment.getActivity().getLayoutInflater();
			v = inflater.inflate(R.layout.list_item_ranking, parent, false);

			viewHolder = new UserRankViewHolder(this);
			viewHolder.nameText = (TextView) v.findViewById(R.id.ranking_fragment_rank_list_item_name);
			viewHolder.emailText = (TextView) v.findViewById(R.id.ranking_fragment_rank_list_item_email);
			viewHolder.casesText = (TextView) v.findViewById(R.id.ranking_fragment_rank_list_item_cases);
			viewHolder.displaysText = (TextView) v.findViewById(R.id.ranking_fragment_rank_list_item_displays);
			viewHolder.brandsText = (TextView) v.findViewById(R.id.ranking_fragment_rank_list_item_brands);
			viewHolder.layout = (RelativeLayout) v.findViewById(R.id.ranking_item_layout);

			v.setTag(viewHolder);

		} else {

			viewHolder = (UserRankViewHolder) v.getTag();

		}

		CPGAPI.UserRanking ranking = getRanking(pos);

		// The first column shows the 1-based position in the current order, not a stored rank, so
		// position 0 shows 1 and the numbers follow each sort. The view named emailText receives
		// the ranking's name.
		viewHolder.nameText.setText(String.valueOf(pos + 1));
		viewHolder.emailText.setText(ranking.name);
		viewHolder.casesText.setText(String.valueOf(ranking.cases_count));
		viewHolder.displaysText.setText(String.valueOf(ranking.displays_count));
		viewHolder.brandsText.setText(String.valueOf(ranking.brands_count));

		/*
		 * If the user has selected to sort by the respective values, then make it bold and highlight its color
		 */
		if (this.sortMode == 1) {
			viewHolder.casesText.setTypeface(viewHolder.casesText.getTypeface(), Typeface.BOLD);
			viewHolder.casesText.setTextColor(this.fragment.getResources().getColor(R.color.blue_app));
		} else {
			// The else branches reset color and typeface because a recycled row still has the bold
			// blue styling from its previous binding.
			viewHolder.casesText.setTextColor(this.fragment.getResources().getColor(R.color.Black));
			viewHolder.casesText.setTypeface(Typeface.create(viewHolder.casesText.getTypeface(), Typeface.NORMAL));
		}
		if (this.sortMode == 2) {
			viewHolder.displaysText.setTextColor(this.fragment.getResources().getColor(R.color.blue_app));
			viewHolder.displaysText.setTypeface(viewHolder.displaysText.getTypeface(), Typeface.BOLD);
		} else {
			viewHolder.displaysText.setTextColor(this.fragment.getResources().getColor(R.color.Black));
			viewHolder.displaysText.setTypeface(Typeface.create(viewHolder.displaysText.getTypeface(), Typeface.NORMAL));
		}

		if (this.sortMode == 3) {
			viewHolder.brandsText.setTextColor(this.fragment.getResources().getColor(R.color.blue_app));
			viewHolder.brandsText.setTypeface(viewHolder.brandsText.getTypeface(), Typeface.BOLD);
		} else {
			viewHolder.brandsText.setTextColor(this.fragment.getResources().getColor(R.color.Black));
			viewHolder.brandsText.setTypeface(Typeface.create(viewHolder.brandsText.getTypeface(), Typeface.NORMAL));
		}

		if (this.currentEmail.equals(ranking.email)) {
			viewHolder.layout.setBackgroundColor(this.fragment.getResources().getColor(R.color.background_grey));
		} else {
			// Resource 0 clears the grey background a recycled row may still have from showing the
			// current user.
			viewHolder.layout.setBackgroundResource(0);
		}

		return v;
	}

	/*
	 * Use this method to set a new list of rankings to the adapter
	 */
	public void setRankings(CPGAPI.UserRanking[] rankings) {
		// The list is a new ArrayList, so later writes to the caller's array do not reach it.
		this.rankings = new ArrayList<CPGAPI.UserRanking>(Arrays.asList(rankings));
		// Sorting by cases here resets the highlighted column to cases; sortBy already calls
		// notifyDataSetChanged, so the list is told to refresh twice.
		this.sortBy(1);
		this.notifyDataSetChanged();
	}

	/*
	 * Use this method to sort the ranking list by a $sort flag; unknown flags sort by cases
	 */
	public void sortBy(int sort) {

		// Stored before sorting and even for unknown flags, so sortBy(5) orders by cases but
		// getView highlights no column.
		this.sortMode = sort;

		Comparator comparator;
		switch (sort) {
			case 2:
				comparator = new DisplaysCountComparator(this);
				break;
			case 3:
				comparator = new BrandsCountComparator(this);
				break;
			default:
				comparator = new CasesCountComparator(this);
				break;
		}
		// Collections.sort is stable, so rows with equal counts keep their previous relative
		// order; for example, after a sort by brands, rows with equal cases stay in brands order.
		Collections.sort(this.rankings, comparator);

		this.notifyDataSetChanged();

	}

	/**
	 * Scans in the current sorted order and returns the index of the first ranking whose email
	 * equals currentEmail, or -1 when there is none; r.email.equals is called, so each ranking
	 * needs a non-null email.
	 */
	public int findCurrentUserPosition() {
		int position = -1;

		for (int i = 0; i < this.rankings.size(); i++) {
			CPGAPI.UserRanking r = this.rankings.get(i);
			if (r.email.equals(this.currentEmail)) {
				position = i;
				break;
			}
		}

		return position;
	}
}
