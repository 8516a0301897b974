/*
 * Shows five star buttons and, for the MgrAppModule module, the report's final drawn photo in a
 * zoomable view. Each star has its own listener that writes a rating from 1 to 5 into the
 * session's current report, calls updateRatingView to repaint the stars, then calls navigateNext.
 * onResume also repaints, so the stars match the stored rating whenever the screen returns.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.MgrAppModule;
import com.mibedor.cpgcamera.views.TouchImageView;

/**
 * This is the rating screen.
 */
public class RatingFragment extends BaseFragment {

	// UI elements
    TouchImageView photoView;
    RelativeLayout rootLayout;
    private Button ratingButton1;
    private Button ratingButton2;
    private Button ratingButton3;
    private Button ratingButton4;
    private Button ratingButton5;
	    
	@Override
	public void onResume() {
		super.onResume();
		
		updateRatingView();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_rating, container, false);
		
		// Root layout
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rating_layout);
        
        // Photo view
        photoView = (TouchImageView) rootView.findViewById(R.id.photoView);
        // Pinch zoom on the photo stops at four times its fitted size.
        photoView.setMaxZoom(4f);
        
		// Buttons
		ratingButton1 = (Button)rootView.findViewById(R.id.ratingButton1);
		ratingButton2 = (Button)rootView.findViewById(R.id.ratingButton2);
		ratingButton3 = (Button)rootView.findViewById(R.id.ratingButton3);
		ratingButton4 = (Button)rootView.findViewById(R.id.ratingButton4);
		ratingButton5 = (Button)rootView.findViewById(R.id.ratingButton5);
		
		ratingButton1.setOnClickListener(new RatingOneListener(this));
		ratingButton2.setOnClickListener(new RatingTwoListener(this));
		ratingButton3.setOnClickListener(new RatingThreeListener(this));
		ratingButton4.setOnClickListener(new RatingFourListener(this));
		ratingButton5.setOnClickListener(new RatingFiveListener(this));
		
		// Only the MgrAppModule module draws the composed photo here; for other modules no image
		// is set on the photo view.
		if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof MgrAppModule) {
			Bitmap photo = SessionManager.getCurrentReport().drawFinalPhoto(getActivity()).getImageBitmap();
	        photoView.setImageBitmap(photo);
	    }
		
		return rootView;
	}
	
	/**
	 * Shows screen 24 through the main listener; every rating listener calls this right after
	 * storing its value.
	 */
	final void navigateNext() {
        mainListener.showFragment(24, true, true);
	}
	
    final void updateRatingView() {
        // A missing report counts as rating 0, so every star is drawn light.
        int ratingValue = SessionManager.getCurrentReport() == null ? 0 : SessionManager.getCurrentReport().getRatingValue();
        setRatingStars(ratingValue);
    }

    /**
     * Clamps the rating to 0..5, then fills each star whose number is at most the rating; for
     * example 3 fills stars 1 to 3 and leaves 4 and 5 light, while 7 is clamped to 5 and fills all
     * five.
     */
    private void setRatingStars(int i) {
        if (i < 0) {
            i = 0;
        }

        if (5 < i) {
            i = 5;
        }

        ratingButton1.setBackgroundResource(i < 1 ? R.drawable.rating_star_light : R.drawable.rating_star_filled);
        ratingButton2.setBackgroundResource(i < 2 ? R.drawable.rating_star_light : R.drawable.rating_star_filled);
        ratingButton3.setBackgroundResource(i < 3 ? R.drawable.rating_star_light : R.drawable.rating_star_filled);
        ratingButton4.setBackgroundResource(i < 4 ? R.drawable.rating_star_light : R.drawable.rating_star_filled);
        ratingButton5.setBackgroundResource(i < 5 ? R.drawable.rating_star_light : R.drawable.rating_star_filled);
    }
}
