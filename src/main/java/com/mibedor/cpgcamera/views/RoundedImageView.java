/*
 * Image view that draws its bitmap drawable cropped to a circle whose diameter is the view width.
 * createRoundedBitmap builds the circular bitmap, which is cached. onDraw rebuilds it only when
 * the drawable's hash code changes, and the cache is dropped when the view is detached. onDraw
 * casts the drawable to BitmapDrawable, so other drawable types are not supported here.
 */
package com.mibedor.cpgcamera.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView
{
    private Bitmap cachedBitmap;
    private int    lastDrawableHash;

    public RoundedImageView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RoundedImageView (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Drawable drawable = getDrawable();

        // Nothing is drawn, not even the superclass content, when there is no drawable or the view
        // has no size yet.
        if (drawable == null || getWidth() == 0 || getHeight() == 0)
            return;

        if (hasDrawableChanged())
            cachedBitmap = null;

        if (cachedBitmap == null)
        {
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            // The output is width by width pixels drawn at the top-left, so any height beyond the
            // width stays empty.
            cachedBitmap = createRoundedBitmap(b, getWidth());
        }

        canvas.drawBitmap(cachedBitmap, 0f, 0f, null);
    }

    private boolean hasDrawableChanged ()
    {
        // The check and the update happen in one call, so two calls in a row report a change only
        // the first time.
        boolean drawableChanged = getDrawable().hashCode() != lastDrawableHash;
        lastDrawableHash = getDrawable().hashCode();

        return drawableChanged;
    }

    public static Bitmap createRoundedBitmap(Bitmap bitmap, int pixels)
    {
        // The work is done on a mutable ARGB_8888 copy; the caller's bitmap is not drawn on or
        // rescaled.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Scales so the shorter side equals pixels while keeping the aspect ratio. For example, a
        // 400x200 bitmap with pixels 100 gives factor 2 and a 200x100 result, and the overflow is
        // cropped later by taking only the top-left square.
        if (bitmap.getWidth() != pixels || bitmap.getHeight() != pixels) {
            float smallest = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float factor = smallest / pixels;
            bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() / factor), (int)(bitmap.getHeight() / factor), false);
        }

        Bitmap outputBmp = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBmp);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, pixels, pixels);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFFFF0000);
        canvas.drawCircle(pixels / 2 + 0.7f, pixels / 2 + 0.7f, pixels / 2 + 0.1f, paint);
        // With SRC_IN, the bitmap keeps only the pixels where the opaque circle was painted, which
        // yields the round shape with transparent corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return outputBmp;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // Dropping the cache forces a rebuild on the first draw after the view is attached again.
        cachedBitmap = null;
    }
}
