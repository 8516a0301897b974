/*
 * Orders user rankings by displays_count, highest first, for the adapter's sort mode 2. Both raw
 * arguments are cast to UserRanking, so any other element type throws ClassCastException.
 */
package unnamed;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.Comparator;

class DisplaysCountComparator implements Comparator {
	final UserRankingAdapter owner;

	DisplaysCountComparator(final UserRankingAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int compare(final Object o1, final Object o2) {
		return compareByDisplays((CPGAPI.UserRanking) o1, (CPGAPI.UserRanking) o2);
	}

	public int compareByDisplays(final CPGAPI.UserRanking r1, final CPGAPI.UserRanking r2) {
		return r2.displays_count - r1.displays_count;
	}
}
