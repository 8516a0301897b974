/*
 * Keeps decoded bitmaps in memory by string id and evicts the least recently used ones once their
 * summed pixel bytes exceed a budget. put adds each bitmap's bytes to currentSize and then trims.
 * trimToSize walks the access-ordered map from its eldest entry. A get counts as an access and
 * moves that entry to the recent end.
 */
package com.mibedor.cpgcamera.utils;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapMemoryCache {

    private static BitmapMemoryCache instance;

    private Map<String, Bitmap> cache = Collections.synchronizedMap(
            new LinkedHashMap<String, Bitmap>(10, 1.5f, true));// Last argument true for LRU ordering
    private long currentSize = 0;//current allocated size
    private long maxSize = 1024 * 1024;//max memory in bytes

    public static BitmapMemoryCache getInstance() {
        if (instance == null) {
            instance = new BitmapMemoryCache();
        }
        return instance;
    }

    public BitmapMemoryCache() {
        //use 1/8 of available memory for this memory cache
        long maxSize = Runtime.getRuntime().maxMemory();
        // Replaces the 1 MB field default; e.g. a 256 MB heap gives a 32 MB budget.
        setMaxSize(maxSize / 8);
    }

    public void setMaxSize(long newSize){
        maxSize = newSize;
    }

    public Bitmap get(String id) {
        try {
            if (!cache.containsKey(id))
                return null;
            return cache.get(id);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void put(String id, Bitmap bitmap) {
        try {
            // Subtract the replaced bitmap's bytes first, so reusing an id does not count both
            // bitmaps.
            if (cache.containsKey(id)) {
                currentSize -= sizeOf(cache.get(id));
            }
            cache.put(id, bitmap);
            currentSize += sizeOf(bitmap);
            trimToSize();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    private void trimToSize() {
        // If the new bitmap alone exceeds the budget, every entry is removed, including the one
        // just added, because the loop runs until currentSize is at or under maxSize.
        if (currentSize > maxSize) {
            Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();//least recently accessed item will be the first one iterated
            while (iter.hasNext()) {
                Map.Entry<String, Bitmap> entry = iter.next();
                currentSize -= sizeOf(entry.getValue());
                iter.remove();
                if (currentSize <= maxSize)
                    break;
            }
        }
    }

    public void clear() {
        try {
            cache.clear();
            currentSize = 0;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    long sizeOf(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        // e.g. a 480 by 480 ARGB_8888 bitmap has 1920 row bytes, which gives 921,600 bytes; a null
        // bitmap counts as 0.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
