/*
 * Gives the store photo touch feedback: any action other than up or cancel sets alpha to 100, and
 * up or cancel restores it to 255, with 200 passed to the alpha helper.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.mibedor.cpgcamera.utils.ViewAlphaUtils;

class StoreLocationTouchListener implements View.OnTouchListener {
    final StoreLocationFragment fragment;

    StoreLocationTouchListener(StoreLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Down, and any other action such as a move, dims to the pressed 100.
        float alpha = 100.0F;
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            alpha = 255.0F;
        }

        ViewAlphaUtils.setViewAlpha(view, alpha, 200L);
        // Returning false leaves the event unconsumed, so the view's click listener still receives
        // the tap.
        return false;
    }
}
