/*
 * On the UI thread, shows the cached logo and makes the fragment's logo layout visible once the
 * download has finished.
 */
package unnamed;

import android.view.View;

class UploadLogoUiUpdate implements Runnable
{
    final UploadLogoLoadTask task;

    UploadLogoUiUpdate(UploadLogoLoadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        task.logoView.setImageBitmap(task.owner.imageCache.get(task.owner.cacheKey));
        task.owner.layout.setVisibility(View.VISIBLE);
    }
}
