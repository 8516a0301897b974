package com.mibedor.cpgcamera.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import unnamed.LocalDataStore;

/**
 * The brand logos kept on the device (LocalDataStore's AllBrandIcons table), by brand id, each
 * with the URL it was downloaded from.
 */
public class BitmapLoader {
    /**
     * Set while a brand screen loads its logos.
     */
    public static boolean cacheEnabled;

    public BitmapLoader(Context context) {
        LocalDataStore.getInstance(context);
    }

    /**
     * Whether the stored logo of the brand was downloaded from this URL.
     */
    public static boolean isBitmapCurrent(String name, Context context, String url) {
        return LocalDataStore.getInstance(context).hasBrandIcon(Integer.parseInt(name), url);
    }

    public static void clearBitmap(String name, Context context) {
        LocalDataStore.getInstance(context).deleteBrandIcon(Integer.parseInt(name));
    }

    /**
     * Whether the brand's logo is stored and current, so it needs no download.
     */
    public static boolean putInCache(String name, Context context, String url) {
        return isBitmapCurrent(name, context, url);
    }

    public static byte[] encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static Bitmap decodeBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
