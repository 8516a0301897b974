/*
 * Click handler for the navigation logout button. It asks the owner's main listener to show
 * fragment 3, with both flags false.
 */
package unnamed;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
  final NavigationFragment owner;
  
  NavigationClickListener(NavigationFragment owner) {
    this.owner = owner;
  }
  
  public void onClick(View view) {
    this.owner.mainListener.showFragment(3, false, false);
  }
}
