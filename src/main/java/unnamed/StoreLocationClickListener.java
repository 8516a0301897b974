/*
 * On a tap, asks the main listener to show screen 12, passing "1" and the fragment's report id as
 * strings.
 */
package unnamed;

import android.view.View;

class StoreLocationClickListener implements View.OnClickListener {
   final StoreLocationFragment fragment;

   StoreLocationClickListener(StoreLocationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      this.fragment.mainListener.showFragment(12, true, true, new String[]{String.valueOf(1), String.valueOf(this.fragment.reportId)});
   }
}
