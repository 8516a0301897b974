/*
 * Orders user rankings by brands_count, highest first, for the adapter's sort mode 3. r2 minus r1
 * is negative when r1 has more brands, so 9 and 5 give -4.
 */
package unnamed;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.Comparator;

class BrandsCountComparator implements Comparator {
	final UserRankingAdapter owner;

	BrandsCountComparator(final UserRankingAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int compare(final Object o1, final Object o2) {
		return compareByBrands((CPGAPI.UserRanking) o1, (CPGAPI.UserRanking) o2);
	}

	public int compareByBrands(final CPGAPI.UserRanking r1, final CPGAPI.UserRanking r2) {
		return r2.brands_count - r1.brands_count;
	}
}
