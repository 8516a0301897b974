/*
 * Opens the detail screen for the tapped user in the ranking list, passing that user's fields as
 * strings.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mibedor.cpgcamera.API.CPGAPI;

class UserItemClickListener implements AdapterView.OnItemClickListener {
   final UserRankingsFragment owner;

   UserItemClickListener(UserRankingsFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      CPGAPI.UserRanking ranking = this.owner.adapter.getRanking(position);
      // String.valueOf turns a null into the text "null" and counts into digits; the brand type id
      // is the one the fragment loaded last.
      String[] arguments = new String[]{String.valueOf(ranking.email), String.valueOf(ranking.name),
              String.valueOf(ranking.cases_count), String.valueOf(ranking.displays_count), String.valueOf(ranking.brands_count),
              String.valueOf(this.owner.brandTypeId)};

      this.owner.mainListener.showFragment(35, true, true, arguments);
   }
}
