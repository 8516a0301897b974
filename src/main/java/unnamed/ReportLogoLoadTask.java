/*
 * Background job for ReportDetailFragment. It downloads the logo with the fragment's logoLoader,
 * passing its cache and key, then posts ReportLogoUiUpdate to the UI thread if an activity is
 * still attached.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

class ReportLogoLoadTask implements Runnable
{
    final ImageView logoView;
    final String logoUrl;
    final ReportDetailFragment owner;

    ReportLogoLoadTask(ReportDetailFragment owner, String logoUrl, ImageView logoView)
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
            activity.runOnUiThread(new ReportLogoUiUpdate(this));
        }
    }
}
