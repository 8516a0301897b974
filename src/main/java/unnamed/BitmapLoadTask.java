/*
 * Loads one brand thumbnail off the main thread and puts it into a BrandViewHolder if that row
 * still shows the same brand. The holder links tasks and rows: each task cancels the task already
 * on its holder and records itself there. BrandAdapter.getView cancels the task and rewrites the
 * holder's brandId when the row is rebound. Loaded bitmaps also fill the shared BrandAdapter
 * cache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class BitmapLoadTask extends AsyncTask {
    BitmapRequest request;

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because BrandAdapter executes the task with a BitmapRequest array.
        return this.loadBitmap((BitmapRequest[])params);
    }

    @Override
    protected void onPostExecute(Object object) {
        this.onBitmapLoaded((Bitmap)object);
    }

    protected Bitmap loadBitmap(BitmapRequest... requests) {
        if (this.isCancelled()) {
            return null;
        }
        Bitmap bitmap = null;
        if (requests != null) {
            loading : {
                if (requests.length <= 0) {
                    return null;
                }
                // Only the first request is used. The task cancels any task still on the holder,
                // then claims the holder; the brand id it may fill was set when the row was bound.
                this.request = requests[0];
                if (this.request.holder.task != null) {
                    this.request.holder.task.cancel(true);
                }
                this.request.holder.task = this;
                if (this.isCancelled()) {
                    return null;
                }
                try {
                    // The target size is half the brand grid's width, so a 720 pixel grid gives
                    // 360.
                    bitmap = this.request.fragment.imageCache.loadBrandBitmap(this.request.brandId, this.request.fragment.brandGrid.getWidth() / 2, this.request.fragment.getActivity());
                    return bitmap;
                }
                catch (OutOfMemoryError error) {
                    // Free the cache and retry once
                    BrandAdapter.imageCache.clear();
                    try {
                        bitmap = this.request.fragment.imageCache.loadBrandBitmap(this.request.brandId, this.request.fragment.brandGrid.getWidth() / 2, this.request.fragment.getActivity());
                        break loading;
                    }
                    catch (Exception ignored) {
                        return bitmap;
                    }
                }
            }
            return bitmap;
        }
        return null;
    }

    /**
     * The bitmap is cached before any check, so a result its row no longer wants still serves
     * later binds. The image only replaces the name when the holder's brandId still equals the
     * request's, ignoring case.
     */
    protected void onBitmapLoaded(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            BrandAdapter.imageCache.put(this.request.brandId, bitmap);
        }
        if (this.isCancelled()) {
            return;
        }
        if (this.request.holder.brandId != null && this.request.holder.brandId.equalsIgnoreCase(this.request.brandId) && bitmap != null) {
            this.request.holder.imageView.setImageBitmap(bitmap);
            this.request.holder.nameView.setText("");
        }
    }
}
