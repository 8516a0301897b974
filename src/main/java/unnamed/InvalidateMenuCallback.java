/*
 * Kotlin no-argument callback that makes the fragment's activity rebuild its options menu, then
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class InvalidateMenuCallback implements Function0<Unit> {
    final CheckInFragment owner; InvalidateMenuCallback(CheckInFragment owner) {this.owner = owner;  }
        @Override
        public Unit invoke()
        {
            (owner.getActivity()).invalidateOptionsMenu();
            return Unit.INSTANCE;
        }
}
