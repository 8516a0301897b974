/*
 * Pairs a rendered bitmap with a rectangle, both passed in at construction and read back through
 * getters, and keeps a reference to the report that owns them.
 */
package com.mibedor.cpgcamera.managers;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class SessionManager$CPGReport$RenderedImageBitmapBundle {
    final SessionManager$CPGReport cpgReport;
    Bitmap imageBitmap;
    Rect photosRect;

    public SessionManager$CPGReport$RenderedImageBitmapBundle(SessionManager$CPGReport report, Bitmap bitmap, Rect rect) {
        // These null assignments are replaced straight away by the constructor arguments below.
        imageBitmap = null;
        photosRect = null;
        cpgReport = report;
        imageBitmap = bitmap;
        photosRect = rect;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public Rect getPhotosRect() {
        return photosRect;
    }
}
