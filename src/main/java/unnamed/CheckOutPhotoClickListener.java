/*
 * Opens fragment 4 from the check-out slot with the argument "2", where the check-in slot passes
 * "1".
 */
package unnamed;

import android.view.View;

class CheckOutPhotoClickListener implements View.OnClickListener {
    private final CheckInOutFragment parent;

    CheckOutPhotoClickListener(CheckInOutFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.mainListener.showFragment(4,
                true, true, new String[]{"2"});
    }
}
