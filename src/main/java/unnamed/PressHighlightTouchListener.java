/*
 * Dims a view to alpha 100 on press and restores 255 on release or cancel, animating over 200 ms.
 * Returning false lets the view's click listener still receive the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.mibedor.cpgcamera.utils.ViewAlphaUtils;

class PressHighlightTouchListener implements OnTouchListener {
	final StsReportDetailFragment fragment;

	PressHighlightTouchListener(StsReportDetailFragment aFragment){
		fragment = aFragment;
	}	

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		float alpha = 255;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {	            
			alpha = 100;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
        	alpha = 255;
        } else { 
			// Moves and all other actions leave the alpha as it is.
			return false;
        }
        ViewAlphaUtils.setViewAlpha(view, alpha, 200L);

		return false;
	}
}
