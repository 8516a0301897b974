/*
 * Image view that is itself a Picasso Target, so Picasso passes each load state to it. While
 * loading, the placeholder is the background and no image is shown. On failure, the error drawable
 * replaces the background. On success, the loaded bitmap is shown over the transparent_dark
 * resource as its background.
 */
package com.mibedor.cpgcamera.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mibedor.cpgcamera.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PicassoImageView extends AppCompatImageView implements Target
{
    public PicassoImageView (Context context)
    {
        super(context);
    }

    public PicassoImageView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PicassoImageView (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onBitmapLoaded (Bitmap bitmap, Picasso.LoadedFrom from)
    {
        // The background is set on every success, replacing any placeholder or error drawable left
        // from an earlier load.
        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.transparent_dark));
        setImageDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    public void onPrepareLoad (Drawable placeH)
    {
        setBackgroundDrawable(placeH);
        // Clearing the image lets the background placeholder show through until a bitmap arrives.
        setImageDrawable(null);
    }

    @Override
    public void onBitmapFailed (Drawable errorH)
    {
        setBackgroundDrawable(errorH);
        setImageDrawable(null);
    }
}
