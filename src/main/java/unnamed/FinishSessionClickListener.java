/*
 * Handles the finish-session button by asking the fragment's mainListener to show fragment 30,
 * with both flags true.
 */
package unnamed;

import android.view.View;

class FinishSessionClickListener implements View.OnClickListener {
    private final CheckInOutFragment parent;

    FinishSessionClickListener(CheckInOutFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.mainListener.showFragment(30, true, true);
    }
}
