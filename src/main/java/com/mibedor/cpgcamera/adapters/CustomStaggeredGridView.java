/*
 * StaggeredGridView subclass whose column mode decides how a size change is handled. In mode 2,
 * after the normal handling, the grid is laid out again at one column and then at two. Any other
 * mode keeps only the base behavior. The mode starts at 1 and is read at each size change, so a
 * new mode set through setColumnMode takes effect at the next one.
 */
package com.mibedor.cpgcamera.adapters;

import android.content.Context;
import android.util.AttributeSet;

import com.etsy.android.grid.StaggeredGridView;

public class CustomStaggeredGridView extends StaggeredGridView {

    private int columnMode = 1;

    protected void setSelectionInt(int position) {
        throw new AbstractMethodError();
    }

    public CustomStaggeredGridView(Context context) {
        super(context);
    }

    public CustomStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (columnMode == 2) {
            // Lay out with one column first, then again with two
            setColumnCount(1);
            super.onSizeChanged(w,h);
            setColumnCount(2);
            super.onSizeChanged(w,h);
        }
    }

    public void setColumnMode(int mode) {
        columnMode = mode;
    }
}
