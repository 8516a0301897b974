/*
 * A Kotlin Function0 callback. When invoked, it makes the fragment's activity rebuild its options
 * menu, and it returns null instead of Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class MenuInvalidator implements Function0 {
  final ReportsFragment fragment;
  
  MenuInvalidator(ReportsFragment param1ReportsFragment) {
    this.fragment = param1ReportsFragment;
  }
  
  public Object invoke() {
    return invalidateMenu();
  }
  
  public Unit invalidateMenu() {
    this.fragment.getActivity().invalidateOptionsMenu();
    return null;
  }
}
