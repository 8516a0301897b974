package com.mibedor.cpgcamera.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The one photo file the camera writes and the cropper reads: CONTENT_URI opens
 * getFilesDir()/NewImage.jpg (the file PhotoCaptureFragment saves the capture from), for reading or
 * writing as the mode asks. It holds no table.
 */
public class PhotosContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.mibedor.cpgcamera.content.PhotosContentProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/NewImage.jpg");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), "NewImage.jpg");
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
