package unnamed;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
  final NavigationFragment owner;
  
  NavigationClickListener(NavigationFragment paramNavigationFragment) {
    this.owner = paramNavigationFragment;
  }
  
  public void onClick(View paramView) {
    // Both navigation flags are passed as false.
    this.owner.mainListener.showFragment(3, false, false);
  }
}
