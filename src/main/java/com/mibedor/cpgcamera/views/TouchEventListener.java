/*
 * Routes each touch on a TouchImageView: every event first reaches its scale detector, then a
 * one-finger drag moves the view's matrix by computeFixDragTrans's result and fixTranslation
 * clamps it. The mode, the last and start points and the matrix are shared with ScaleListener,
 * which sets mode to 2 so drags pause during a pinch.
 */
package com.mibedor.cpgcamera.views;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a TouchImageView: pinches go to its scale detector, one finger drags the image
 * (within the view), and a touch that barely moved counts as a click.
 */
class TouchEventListener implements View.OnTouchListener {
    final TouchImageView view;

    TouchEventListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.scaleDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                view.last.set(curr);
                view.start.set(view.last);
                // 1 = dragging; start keeps the down point for the click test on release.
                view.mode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (view.mode == 1) {
                    float fixTransX = view.computeFixDragTrans(curr.x - view.last.x, view.viewWidth, view.matchViewWidth * view.saveScale);
                    float fixTransY = view.computeFixDragTrans(curr.y - view.last.y, view.viewHeight, view.matchViewHeight * view.saveScale);
                    view.matrix.postTranslate(fixTransX, fixTransY);
                    view.fixTranslation();
                    // Each move applies only the distance since the previous event.
                    view.last.set(curr.x, curr.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                view.mode = 0;
                // Under 3 pixels each way: down at (100,100), up at (102,101) is a click.
                if (Math.abs(curr.x - view.start.x) < 3 && Math.abs(curr.y - view.start.y) < 3)
                    view.performClick();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Moves are then ignored until a new ACTION_DOWN.
                view.mode = 0;
                break;
        }

        view.setImageMatrix(view.matrix);
        view.invalidate();
        return true;
    }
}
