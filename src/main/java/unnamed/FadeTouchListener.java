package unnamed;

import android.view.View;

import com.mibedor.cpgcamera.utils.ViewAlphaUtils;

class FadeTouchListener implements View.OnTouchListener {
    final DtaReportSummaryFragment fragment;

    FadeTouchListener(DtaReportSummaryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Down dims to 100, up or cancel restores 255, and any other action, such as a move, keeps 100.
     * The value 200 is passed to setViewAlpha. Returning false lets click listeners still fire.
     */
    @Override
    public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        // Use transparent effect when image touched
        float alpha = 255;
        if (motionEvent.getAction() == android.view.MotionEvent.ACTION_DOWN) alpha = 100;
        else if (motionEvent.getAction() != android.view.MotionEvent.ACTION_UP
                && motionEvent.getAction() != android.view.MotionEvent.ACTION_CANCEL) alpha = 100;
        ViewAlphaUtils.setViewAlpha(view, alpha, 200);
        return false;
    }
}
