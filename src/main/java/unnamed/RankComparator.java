/*
 * Orders Rank objects ascending by their order field, for sorting RankingAdapter's list.
 */
package unnamed;

import com.mibedor.cpgcamera.API.CPGAPI;

import java.util.Comparator;

class RankComparator implements Comparator {
   final RankingAdapter owner;

   RankComparator(RankingAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public int compare(Object object1, Object object2) {
      return this.compareByOrder((CPGAPI.Rank)object1, (CPGAPI.Rank)object2);
   }

   public int compareByOrder(CPGAPI.Rank rank1, CPGAPI.Rank rank2) {
      // The result is negative when rank1 comes first: orders 2 and 5 give -3, so 2 sorts before
      // 5.
      return rank1.order - rank2.order;
   }
}
