package com.mibedor.cpgcamera.managers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mibedor.cpgcamera.utils.BitmapMemoryCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.LocalDataStore;

/**
 * Brand logos and other pictures the screens load: the brand logos kept on the device
 * (LocalDataStore's AllBrandIcons table, by brand id, each with the URL it came from) and pictures
 * downloaded into a memory cache.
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

    /**
     * The stored logo of the brand scaled to fit size by size, or null when none is stored.
     */
    public Bitmap loadBrandBitmap(String brandId, int size, Context context) {
        Bitmap icon = LocalDataStore.getInstance(context).getBrandIcon(Integer.parseInt(brandId));
        if (icon == null || size <= 0) {
            return icon;
        }
        float scale = Math.min((float) size / icon.getWidth(), (float) size / icon.getHeight());
        return Bitmap.createScaledBitmap(icon, Math.max(1, Math.round(icon.getWidth() * scale)), Math.max(1, Math.round(icon.getHeight() * scale)), true);
    }

    /**
     * Downloads the picture (on the calling thread) into the cache under name; a brand's logo
     * (named by the brand id) is stored on the device too, with its URL. A failed download leaves
     * both as they were.
     */
    public void downloadBitmap(String url, String name, Activity activity, BitmapMemoryCache cache) {
        Bitmap bitmap;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        cache.put(name, bitmap);
        if (name.matches("\\d+")) {
            LocalDataStore.getInstance(activity).deleteBrandIcon(Integer.parseInt(name));
            LocalDataStore.getInstance(activity).insertBrandIcon(Integer.parseInt(name), bitmap, url);
        }
    }
}
