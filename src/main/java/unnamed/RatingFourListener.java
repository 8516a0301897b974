/*
 * Stores a rating of 4 in the session's current report, repaints the fragment's stars, then
 * navigates on. A current report must exist.
 */
package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.managers.SessionManager;

class RatingFourListener implements View.OnClickListener {

    final RatingFragment fragment;

    RatingFourListener(RatingFragment ratingfragment) {
        fragment = ratingfragment;
    }

    @Override
    public void onClick(View view) {
    	SessionManager.getCurrentReport().setRatingValue(4);
        fragment.updateRatingView();
        fragment.navigateNext();
    }
}
