package com.mibedor.cpgcamera.views;

import android.widget.TextView;

/**
 * AutoResizeTextView calls this after every resize pass with sizes in px, even when the size did
 * not change.
 */
public interface OnTextResizeListener
{
    /**
     * Fired when the text size of a view changes.
     *
     * @param textView
     *               The view whose text was resized.
     * @param oldSize
     *               The old Size
     * @param newSize
     *               The new size of the changed text
     */
    public void onTextResized (TextView textView, float oldSize, float newSize);
}
