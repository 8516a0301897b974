/*
 * Stores a rating of 3 in the session's current report, repaints the fragment's stars, then
 * navigates on. A current report must exist.
 */
package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager;

class RatingThreeListener implements View.OnClickListener {

    final RatingFragment fragment;

    RatingThreeListener(RatingFragment ratingfragment) {
        fragment = ratingfragment;
    }

    @Override
    public void onClick(View view) {
    	SessionManager.getCurrentReport().setRatingValue(3);
        fragment.updateRatingView();
        fragment.navigateNext();
    }
}
