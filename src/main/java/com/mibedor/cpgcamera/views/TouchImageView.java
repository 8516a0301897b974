/*
 * Image view that draws its drawable through a Matrix, using the MATRIX scale type, so it can be
 * zoomed and panned. The ScaleListener and TouchEventListener created in init receive this view,
 * and through it the package-visible fields. When the measured size changes while the view is
 * unzoomed, onMeasure fits the image inside the view, centres it and records the fitted size in
 * matchViewWidth and matchViewHeight. fixTranslation then uses computeFixTrans to clamp the matrix
 * translation so the scaled content stays in bounds.
 */
package com.mibedor.cpgcamera.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView
{
    int mode = 0;

    // Scale
    protected float matchViewWidth;
    protected float matchViewHeight;
    int viewWidth, viewHeight;
    int prevViewWidth, prevViewHeight;

    // Touch info
    PointF last  = new PointF();
    PointF start = new PointF();

    // Zoom level
    float minScale = 1f;
    float maxScale = 3f;
    /**
     * saveScale times the fitted size gives the current content size in fixTranslation. A value of
     * 1 means unzoomed, which is the condition onMeasure uses to decide whether to refit.
     */
    float saveScale = 1f;

    // Matrices to keep track of the transformed Drawable
    Matrix matrix;
    float[] matrixValues;

    // Listeners
    ScaleGestureDetector scaleDetector;

    Context context;

    public TouchImageView (Context context)
    {
        super(context);
        init(context);
    }

    public TouchImageView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        matrix = new Matrix();
        matrixValues = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new TouchEventListener(this));
    }

    public void setMaxZoom(float x)
    {
        maxScale = x;
    }

    void fixTranslation()
    {
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        // The content size is the fitted size times the zoom; for example, 800 px fitted at
        // saveScale 2 gives 1600 px.
        float fixTransX = computeFixTrans(transX, viewWidth, matchViewWidth * saveScale);
        float fixTransY = computeFixTrans(transY, viewHeight, matchViewHeight * saveScale);

        if (fixTransX != 0 || fixTransY != 0)
            matrix.postTranslate(fixTransX, fixTransY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Refits only on a real change to a non-zero size. The new size is recorded below, so
        // repeated measure passes with the same specs do nothing.
        if (prevViewWidth == viewWidth && prevViewHeight == viewHeight || viewWidth == 0 || viewHeight == 0)
            return;

        prevViewHeight = viewHeight;
        prevViewWidth = viewWidth;

        // Only an unzoomed image is refitted; a zoomed image keeps its matrix and only has its
        // translation clamped.
        if (saveScale == 1f)
        {
            Drawable d = getDrawable();

            if (d == null || d.getIntrinsicWidth() == 0 || d.getIntrinsicHeight() == 0)
                return;

            float imgWidth = d.getIntrinsicWidth();
            float imgHeight = d.getIntrinsicHeight();
            // The fit scale is the smaller ratio. A 1000x500 view with a 500x500 image gives scale
            // 1, and the 500 px horizontal leftover becomes a 250 px left offset. finalX holds the
            // vertical leftover and finalY the horizontal one.
            float scaleX = viewWidth / imgWidth;
            float scaleY = viewHeight / imgHeight;
            float scale = Math.min(scaleX, scaleY);
            matrix.setScale(scale, scale);

            float finalX = viewHeight - scale * imgHeight;
            float finalY = viewWidth - scale * imgWidth;
            float redundantYSpace = finalX / 2f;
            float redundantXSpace = finalY / 2f;

            matrix.postTranslate(redundantXSpace, redundantYSpace);

            // The fitted size equals the scaled image size, 500x500 in the example.
            matchViewWidth = viewWidth - 2 * redundantXSpace;
            matchViewHeight = viewHeight - 2 * redundantYSpace;

            setImageMatrix(matrix);
        }

        // Also runs for zoomed images, pulling the content back if the new view size left it out
        // of bounds.
        fixTranslation();
    }

    /**
     * Returns the correction to add to a translation. Content smaller than the view may sit
     * anywhere inside it, and larger content must cover it. For a 1000 px view with 1600 px
     * content, the allowed range is -600 to 0, so a translation of 50 returns -50, -700 returns
     * 100, and -300 returns 0.
     */
    float computeFixTrans(float trans, float viewSize, float contentSize)
    {
        float minTrans, maxTrans;

        if (contentSize <= viewSize)
        {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        }
        else
        {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (trans < minTrans)
            return -trans + minTrans;

        if (trans > maxTrans)
            return -trans + maxTrans;

        return 0;
    }

    /**
     * A drag along an axis is cancelled when the content fits within the view on that axis; for
     * example, 500 px of content in a 1000 px view returns 0 for any delta.
     */
    float computeFixDragTrans(float delta, float viewSize, float contentSize)
    {
        boolean fixTrans = contentSize <= viewSize;
        return fixTrans ? 0 : delta;
    }
}
