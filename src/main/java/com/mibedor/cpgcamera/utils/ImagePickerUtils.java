/*
 * Starts image picking from a fragment in three ways: a camera capture written to a given Uri
 * (request code 1), a gallery pick (request code 2), and a square crop limited by AppConstants'
 * sizes. Each result returns to the fragment's onActivityResult. getExifRotation supplies the
 * crop's starting rotation. The title and logo helpers read the org info's market and fall back to
 * bundled resources when it is missing.
 */
package com.mibedor.cpgcamera.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mibedor.cpgcamera.API.volley.ValidateDomainResponse;
import com.mibedor.cpgcamera.R;

import java.io.IOException;
import java.io.InputStream;

public class ImagePickerUtils {

    /**
     * EXTRA_OUTPUT makes the camera app save its full image to uri. If no app can handle the
     * intent, nothing starts and the caller is not told.
     */
    public static void startCameraCapture(Fragment fragment, Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(
                    intent,
                    1);
        }
    }

    public static void startGalleryPick(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(
                    intent,
                    2);
        }
    }

    /**
     * Builds a fixed 1:1 crop whose output is resized to fit inside 480 by 480 while keeping its
     * aspect ratio, with the result returned to the fragment.
     */
    public static void startCrop(Fragment fragment, Uri uri) {
        com.theartofdev.edmodo.cropper.CropImage.ActivityBuilder activityBuilder = com.theartofdev.edmodo.cropper.CropImage.activity(uri)
                .setAspectRatio(1, 1)
                .setCropMenuCropButtonTitle(fragment.getString(R.string.crop_image_done))
                .setFixAspectRatio(true)
                .setMultiTouchEnabled(true)
                .setRequestedSize(AppConstants.imageMaxWidth, AppConstants.imageMaxHeight,
                        com.theartofdev.edmodo.cropper.CropImageView.RequestSizeOptions.RESIZE_INSIDE);
        // Applying the EXIF rotation up front shows a sideways photo upright in the cropper; a
        // rotation of 0 leaves the default.
        int exifRotation = getExifRotation(fragment.getActivity(), uri);
        if (exifRotation > 0) {
            activityBuilder.setInitialRotation(exifRotation);
        }
        activityBuilder.start(fragment.getContext(), fragment);
    }

    /**
     * Gives 90, 180 or 270 for the matching EXIF orientation. Anything else, including mirrored
     * orientations or a read error, gives 0. The tag is read from the stream opened on photoPath.
     */
    private static int getExifRotation(Activity activity, Uri photoPath) {
        int rotation = 0;
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(photoPath);
            ExifInterface exif = new ExifInterface(in);
            int exifOrientation =
                    exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            rotation = 0;
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            }
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            }
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A failed close, including the case where no stream was opened and in is null, is
            // printed and swallowed, so the computed rotation is still returned.
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rotation;
    }

    /**
     * orgInfo must not be null; the default app name string is used when the market or its title
     * is missing or empty.
     */
    public static String getPhotoTitle2(Activity activity, ValidateDomainResponse orgInfo){
        String title = activity.getString(R.string.photo_app_name_default);
        if (orgInfo.getMarket() != null && !TextUtils.isEmpty(orgInfo.getMarket().getPhotoTitle())) {
            title = orgInfo.getMarket().getPhotoTitle();
        }
        return title;
    }

    /**
     * With a market, the saved logo file is tried first, and ImageStorageUtils falls back to the
     * same bundled drawable when no file exists.
     */
    public static Bitmap getLogoBitmap(Activity activity, ValidateDomainResponse orgInfo){
        Bitmap logoBitmap;
        if (orgInfo.getMarket() == null){
            logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_cpg_logo);
        } else {
            logoBitmap = ImageStorageUtils.getLogoBitmap(activity);
        }
        return logoBitmap;
    }
}
