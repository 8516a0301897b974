/*
 * Background job for UploadReportFragment. It downloads the logo with the fragment's logoLoader,
 * passing its cache and key, and posts UploadLogoUiUpdate to the UI thread if an activity is still
 * attached.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

class UploadLogoLoadTask implements Runnable
{
    final ImageView logoView;
    final String logoUrl;
    final UploadReportFragment owner;

    UploadLogoLoadTask(UploadReportFragment owner, String logoUrl, ImageView logoView)
    {
        this.owner = owner;
        this.logoUrl = logoUrl;
        this.logoView = logoView;
    }

    @Override
    public void run()
    {
        owner.logoLoader.downloadBitmap(logoUrl, owner.cacheKey, owner.getActivity(), owner.imageCache);
        Activity activity = owner.getActivity();
        if (activity != null)
        {
            activity.runOnUiThread(new UploadLogoUiUpdate(this));
        }
    }
}
