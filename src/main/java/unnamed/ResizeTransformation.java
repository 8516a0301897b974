/*
 * A Picasso transformation that scales each bitmap to the adapter's current columnWidth while
 * keeping its aspect ratio. It recycles the source bitmap whenever a new bitmap is produced.
 */
package unnamed;

import com.squareup.picasso.Transformation;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class ResizeTransformation implements Transformation {
    final PhotoGridAdapter owner;

    ResizeTransformation(PhotoGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int originalHeight = source.getHeight();
        int originalWidth = source.getWidth();
        int newWidth = this.owner.columnWidth;
        // The height scales with the width: a 4000x3000 image at a width of 360 becomes
        // 360*3000/4000 = 270 pixels tall.
        int newHeight = newWidth * originalHeight / originalWidth;

        float scaleWidth = (float) newWidth / originalWidth;
        float scaleHeight = (float) newHeight / originalHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap;
        if (originalHeight > originalWidth) {
            resizedBitmap = Bitmap.createBitmap(source, 0, 0, originalWidth, originalHeight, matrix, false);
        } else {
            resizedBitmap = Bitmap.createBitmap(source, 0, 0, originalWidth, originalHeight, matrix, false);
        }

        // createBitmap can return the source itself when nothing changes, and recycling it then
        // would destroy the result. When a different bitmap is returned, Picasso expects the
        // source to be recycled.
        if (resizedBitmap != source) {
            source.recycle();
        }

        return resizedBitmap;
    }

    @Override
    public String key() {
        // Picasso includes this key in its cache keys. Because the key is constant, it does not
        // depend on columnWidth.
        return "resize()";
    }
}
