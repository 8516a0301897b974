/*
 * Holds one image's decoded bounds, name and rotation next to the report that owns them. Width and
 * height are read from the bounds and fall back to 0 when no bounds are set, and the orientation
 * checks compare those two values.
 */
package com.mibedor.cpgcamera.managers;

import android.graphics.BitmapFactory;

public class SessionManager$CPGReport$BitmapInformation {
    BitmapFactory.Options bitmapBounds;
    String imageName;
    final SessionManager$CPGReport cpgReport;
    Integer rotation;

    public SessionManager$CPGReport$BitmapInformation(SessionManager$CPGReport report) {
        cpgReport = report;
    }

    public BitmapFactory.Options getBitmapBounds() {
        return bitmapBounds;
    }

    public int getWidth() {
        if (bitmapBounds == null)
            return 0;
        return bitmapBounds.outWidth;
    }

    public int getHeight() {
        if (bitmapBounds == null)
            return 0;
        return bitmapBounds.outHeight;
    }

    public boolean isPortraitBitmap() {
        return getHeight() > getWidth();
    }

    public boolean isLandscapeBitmap() {
        // Equal sides land here, so a square image, or one with no bounds (0 by 0), counts as
        // landscape.
        return getHeight() <= getWidth();
    }
}
