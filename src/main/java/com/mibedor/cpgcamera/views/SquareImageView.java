/*
 * ImageView that is forced to be square, with its height measured from its width constraint.
 */
package com.mibedor.cpgcamera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView
{
    public SquareImageView(Context context)
    {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width spec is passed for both dimensions, so the parent's height constraint never
        // reaches the superclass measurement.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
