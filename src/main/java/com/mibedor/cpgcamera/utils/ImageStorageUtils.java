/*
 * Downloads the market logo in the background, stores bitmaps as PNG files in the app's internal
 * files directory, and reads them back. saveLogo and getLogoBitmap share the name "app_logo.png",
 * so the logo read later is the one saved by the download. Until that file exists, the bundled
 * logo is returned.
 */
package com.mibedor.cpgcamera.utils;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mibedor.cpgcamera.API.volley.ValidateDomainResponse;
import com.mibedor.cpgcamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageStorageUtils {

    public static void saveLogo(Activity activity, ValidateDomainResponse orgInfo) {
        if(orgInfo.getMarket() == null){
            return;
        }
        downloadImage(activity, orgInfo.getMarket().getPhotoLogo(),
                "app_logo.png");
    }

    /**
     * Returns at once, because a new thread queues the request through LogoDownloadRunnable; an
     * empty url or fileName does nothing.
     */
    public static void downloadImage(Activity activity, String url, String fileName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return;
        }

        LogoDownloadRunnable runnable = new LogoDownloadRunnable(activity, url, fileName);
        new Thread(runnable).start();
    }

    public static void saveBitmap(Activity activity, Bitmap bitmap, String fileName) {
        File storageDir = new ContextWrapper(activity.getApplicationContext()).getFilesDir();

        File file = new File(storageDir, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // An existing file is deleted before writing, and the FileOutputStream below creates
            // it again.
            boolean deleted = file.delete();
            if (deleted) {
                file = new File(storageDir, fileName);
            }
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // Write failures are printed and swallowed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    public static Bitmap getLogoBitmap(Activity activity){
        Bitmap bitmap = loadBitmap(activity, "app_logo.png");
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_cpg_logo);
        }
        return bitmap;
    }

    public static Bitmap loadBitmap(Activity activity, String fileName) {
        Bitmap loadedBitmap = null;
        File storageDir = new ContextWrapper(activity.getApplicationContext()).getFilesDir();
        File file = new File(storageDir, fileName);
        if (file.exists()) {
            // decodeFile gives null for an undecodable file, so callers see null both for a
            // missing file and for an unreadable one.
            loadedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return loadedBitmap;
    }
}
