/*
 * Orders varietal wrappers by their varietal's order value, ascending, for the adapter's sort.
 */
package unnamed;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.Comparator;

class VarietalOrderComparator implements Comparator {

    final VarietalAdapter adapter;

    VarietalOrderComparator(VarietalAdapter varietalAdapter) {
        adapter = varietalAdapter;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByOrder((CPGAPI.WrapperOfVarietals) first, (CPGAPI.WrapperOfVarietals) second);
    }

    public int compareByOrder(CPGAPI.WrapperOfVarietals varietal1, CPGAPI.WrapperOfVarietals varietal2) {
        // The difference is negative, zero or positive. For example, orders 2 and 5 give -3, so
        // the entry with order 2 sorts first.
        return (varietal1.varietal.order - varietal2.varietal.order);
    }
}
