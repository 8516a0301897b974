/*
 * Loads one brand logo in the background and puts it into its list row, skipping rows that were
 * recycled for another brand. The background step registers itself on the row's holder, cancels
 * any earlier task for that holder and stamps the holder with its key. The UI-thread step compares
 * that key with its own before touching the view. When no bitmap comes back, it falls back to
 * BrandLogoLoader in the promos module or to a stock icon chosen by the supported types value.
 */
package com.mibedor.cpgcamera.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.managers.SessionManager;
import com.mibedor.cpgcamera.modules.PromosAppModule;
import com.mibedor.cpgcamera.utils.BrandLogoLoader;

class ImageLoadTask extends AsyncTask<ImageRequest, Bitmap, Bitmap> {
    final BrandCursorAdapter adapter;
    ImageRequest request;

    ImageLoadTask(BrandCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected Bitmap doInBackground(ImageRequest... params) {
        return loadImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }

    /**
     * Runs on the background thread and returns null when cancelled or given no request.
     */
    protected Bitmap loadImage(ImageRequest... params) {
        Bitmap imageBitmap = null;
        if (isCancelled()) {
            return null;
        }

        if ((params != null) && (params.length > 0)) {
            this.request = params[0];

            // Cancelling the holder's earlier task keeps a slow, older load from landing in a row
            // that now shows a different brand.
            if (request.holder.loadTask != null) {
                request.holder.loadTask.cancel(true);
            }

            // Keep this for reference in the post execute
            request.holder.loadTask = this;
            request.holder.imageKey = request.key;

            // A second check catches a cancel made by a newer task for the same holder while the
            // holder was being updated.
            if (isCancelled()) {
                return null;
            }

            // getDimension returns pixels as a float, and the cast truncates it, e.g. 48.75
            // becomes 48.
            float imageSize = this.adapter.activity.getResources().getDimension(R.dimen.brand_logo_size);
            try {
                imageBitmap = this.adapter.activity.brandHelper.loadBrandBitmap(request.key, (int) imageSize, request.context);
            } catch (OutOfMemoryError e) {
                try {
                    imageBitmap = this.adapter.activity.brandHelper.loadBrandBitmap(request.key, (int) imageSize, request.context);
                } catch (OutOfMemoryError | Exception ex) { }
            }
        }

        return imageBitmap;
    }

    /**
     * Called on the UI thread from onPostExecute.
     */
    protected void showBitmap(Bitmap imageBitmap) {
        super.onPostExecute(imageBitmap);

        if (isCancelled()) {
            return;
        }

        // See if the view held by the holder is still query the
        // correct image brand_id
        if ((request.holder.imageKey != null)
                && (request.holder.imageKey.equalsIgnoreCase(request.key))) {
            if (imageBitmap != null) {
                request.holder.logoView.setImageBitmap(imageBitmap);
            } else {
                // In the promos module the logo loader takes over the view, and the stock icons
                // are skipped.
                if (SessionManager.User.LOGIN_RESPONSE.getActiveAppModule() instanceof PromosAppModule) {
                    BrandLogoLoader.Companion.loadBrandLogo(request.holder.logoView, request.key, request.supportedTypes);
                    return;
                }

                // Determine which stock logo to use based on supported activity types
                switch (request.supportedTypes) {
                    case 1:
                        request.holder.logoView.setImageResource(R.drawable.ic_brand_stock_audit);
                        break;
                    case 2:
                        request.holder.logoView.setImageResource(R.drawable.ic_brand_stock_pplan);
                        break;
                    case 3:
                        request.holder.logoView.setImageResource(R.drawable.ic_brand_stock_promo);
                        break;
                    case 7:
                        request.holder.logoView.setImageResource(R.drawable.ic_brand_stock_photo);
                        break;
                    default:
                        request.holder.logoView.setImageResource(R.drawable.ic_activities_other);
                        break;
                }
            }
        }

        return;
    }
}
