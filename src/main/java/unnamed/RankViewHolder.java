/*
 * Caches the four views of one ranking row, so a recycled row skips findViewById.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

class RankViewHolder {
   TextView nameText;
   TextView reportsText;
   RelativeLayout layout;
   TextView rankText;
   final RankingAdapter owner;

   RankViewHolder(RankingAdapter adapter) {
      this.owner = adapter;
   }
}
