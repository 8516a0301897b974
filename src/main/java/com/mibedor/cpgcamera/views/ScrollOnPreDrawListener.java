/*
 * One-shot pre-draw listener that scrolls a SegmentedControlView to a given tab once layout has
 * run.
 */
package com.mibedor.cpgcamera.views;

import android.view.ViewTreeObserver;

class ScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    final SegmentedControlView view;
    final int position;

    ScrollOnPreDrawListener (SegmentedControlView view, int position)
    {
        this.view = view;
        this.position = position;
    }

    @Override
    public boolean onPreDraw()
    {
        // Removing itself first means the scroll happens on one pre-draw only. Returning true lets
        // the current draw proceed.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.scrollToChild(position);
        return true;
    }
}
