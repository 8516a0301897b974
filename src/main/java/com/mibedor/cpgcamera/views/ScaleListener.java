package com.mibedor.cpgcamera.views;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of a TouchImageView: keeps the zoom between its minScale and maxScale and clamps the
 * translation after each step.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView view;

    ScaleListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // 2 = zooming; a drag does not move the image meanwhile.
        view.mode = 2;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float origScale = view.saveScale;
        view.saveScale *= factor;
        if (view.saveScale > view.maxScale) {
            view.saveScale = view.maxScale;
            factor = view.maxScale / origScale;
        } else if (view.saveScale < view.minScale) {
            view.saveScale = view.minScale;
            factor = view.minScale / origScale;
        }
        // While the image fits the view it zooms about the view's centre, else about the fingers.
        if (view.matchViewWidth * view.saveScale <= view.viewWidth || view.matchViewHeight * view.saveScale <= view.viewHeight)
            view.matrix.postScale(factor, factor, view.viewWidth / 2f, view.viewHeight / 2f);
        else
            view.matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        view.fixTranslation();
        return true;
    }
}
