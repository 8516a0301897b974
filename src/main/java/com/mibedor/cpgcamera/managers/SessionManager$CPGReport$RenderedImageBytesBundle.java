/*
 * Pairs rendered image bytes with a rectangle, both passed in at construction and read back
 * through getters, and keeps a reference to the owning report.
 */
package com.mibedor.cpgcamera.managers;

import android.graphics.Rect;

public class SessionManager$CPGReport$RenderedImageBytesBundle {
    final SessionManager$CPGReport cpgReport;
    byte[] imageBytes;
    Rect photosRect;

    public SessionManager$CPGReport$RenderedImageBytesBundle(SessionManager$CPGReport report, byte[] bytes, Rect rect) {
        // These null assignments are replaced straight away by the constructor arguments below.
        imageBytes = null;
        photosRect = null;
        cpgReport = report;
        imageBytes = bytes;
        photosRect = rect;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public Rect getPhotosRect() {
        return photosRect;
    }


}
