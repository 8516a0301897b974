/*
 * Background job for DomainLogoFragment. It downloads the logo through the fragment's
 * sessionHelper, passing the fragment's cache and key, then hands the view update to the UI
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

class LogoLoadTask implements Runnable
{
    final ImageView logoView;
    final String logoUrl;
    final DomainLogoFragment owner;

    LogoLoadTask(DomainLogoFragment owner, String logoUrl, ImageView logoView)
    {
        this.owner = owner;
        this.logoUrl = logoUrl;
        this.logoView = logoView;
    }

    @Override
    public void run()
    {
        owner.sessionHelper.downloadBitmap(logoUrl, owner.cacheKey, owner.getActivity(), owner.imageCache);
        Activity activity = owner.getActivity();
        // A detached fragment has no activity, so the view update is skipped.
        if (activity != null)
        {
            activity.runOnUiThread(new LogoUiUpdate(this));
        }
    }
}
