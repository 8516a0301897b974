/*
 * LinearLayout that is forced to be square. Its height always comes from the width constraint it
 * is given.
 */
package com.mibedor.cpgcamera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout
{
    public SquareLinearLayout(Context context)
    {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width spec is reused as the height spec, so children are also laid out within a
        // square of that width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
