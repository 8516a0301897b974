package com.mibedor.cpgcamera.managers;

import android.graphics.Bitmap;

/**
 * Holds a bitmap with its file name; both fields start null.
 */
public class SessionManager$BitmapCache {
    Bitmap photo_data;
    String photo_filename;
}
