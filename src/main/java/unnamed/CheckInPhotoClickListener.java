/*
 * Opens fragment 4 from the check-in slot with the single argument "1"; the check-out slot passes
 * "2" instead.
 */
package unnamed;

import android.view.View;

class CheckInPhotoClickListener implements View.OnClickListener {
    private final CheckInOutFragment parent;

    CheckInPhotoClickListener(CheckInOutFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.mainListener.showFragment(4,
                true, true, new String[]{"1"});
    }
}
