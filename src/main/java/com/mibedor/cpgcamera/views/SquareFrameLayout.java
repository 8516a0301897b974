/*
 * FrameLayout that is forced to be square. It measures to its width and ignores the height
 * constraint from its parent.
 */
package com.mibedor.cpgcamera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout
{
    public SquareFrameLayout(Context context)
    {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width spec is passed as the height spec too, so both dimensions resolve from the
        // same constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
