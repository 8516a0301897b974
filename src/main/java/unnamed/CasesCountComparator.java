/*
 * Orders user rankings by cases_count, highest first; the adapter uses it for mode 1 and for any
 * unknown mode. r2 minus r1 puts the larger count first, so 7 and 4 give -3.
 */
package unnamed;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.Comparator;

class CasesCountComparator implements Comparator {
	final UserRankingAdapter owner;

	CasesCountComparator(final UserRankingAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int compare(final Object o1, final Object o2) {
		return compareByCases((CPGAPI.UserRanking) o1, (CPGAPI.UserRanking) o2);
	}

	public int compareByCases(final CPGAPI.UserRanking r1, final CPGAPI.UserRanking r2) {
		return r2.cases_count - r1.cases_count;
	}
}
