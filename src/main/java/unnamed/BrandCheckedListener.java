/*
 * Reacts to a tab change in the ranking segment by re-sorting the fragment's user ranking list,
 * then scrolling the list to the signed-in user's row.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class BrandCheckedListener implements RadioGroup.OnCheckedChangeListener {
   /**
    * These are the sales and brands buttons from the fragment's layout; the user-rank button is
    * read from the fragment itself.
    */
   final RadioButton secondRadio;
   final RadioButton thirdRadio;
   final UserRankingsFragment owner;

   BrandCheckedListener(UserRankingsFragment fragment, RadioButton secondButton, RadioButton thirdButton) {
      this.owner = fragment;
      this.secondRadio = secondButton;
      this.thirdRadio = thirdButton;
   }

   @Override
   public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
      // Each case sorts only if its own button is now checked, passing 3 for brands, 1 for user
      // rank and 2 for sales; any other id sorts nothing.
      switch(checkedId) {
      case R.id.brandsBtn:
         if (this.thirdRadio.isChecked()) {
            this.owner.adapter.sortBy(3);
         }
         break;
      case R.id.userRankBtn:
         if (this.owner.userRankButton.isChecked()) {
             this.owner.adapter.sortBy(1);
         }
         break;
      case R.id.salesBtn:
         if (this.secondRadio.isChecked()) {
             this.owner.adapter.sortBy(2);
         }
         break;
      }

      // This runs for every change, so the list scrolls back to the current user even when no sort
      // ran.
      this.owner.scrollToSelected();
   }
}
