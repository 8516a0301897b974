package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for the edmodo image cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper,
 * not served here). Only its size options are used: they tell CropImageActivity how to fit the cropped
 * image to the requested size.
 */
public final class CropImageView {

    private CropImageView() {
    }

    public enum RequestSizeOptions {
        /** Keep the cropped image as it is. */
        NONE,
        /** Scale the cropped image down, keeping its aspect ratio, until it fits inside the requested size. */
        RESIZE_INSIDE
    }
}
