/*
 * Fragment whose header image is a logo. The logo URL comes from the DOMAIN_LOGO argument, and the
 * logo is shown straight from the bitmap cache when present; otherwise LogoLoadTask fetches it on
 * a background thread.
 */
package unnamed;

import android.os.Bundle;
import android.widget.ImageView;

import com.mibedor.cpgcamera.utils.BitmapMemoryCache;

public class DomainLogoFragment extends ReportsFragment
{
    BitmapMemoryCache imageCache = BitmapMemoryCache.getInstance();
    String cacheKey = "0";
    String logoArgKey = "DOMAIN_LOGO";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The logo URL is kept in the inherited title field; the arguments bundle must be set.
        title = getArguments().getString(logoArgKey);
    }

    @Override
    protected void setHeaderImage(ImageView imageView)
    {
        super.setHeaderImage(imageView);
        if (imageView != null)
        {
            // Cleared first so no stale bitmap shows while a download runs.
            imageView.setImageBitmap(null);
            if (title != null)
            {
                if (imageCache.get(cacheKey) == null)
                {
                    startLogoLoad(title, imageView);
                } else
                {
                    imageView.setImageBitmap(imageCache.get(cacheKey));
                }
            }
        }
    }

    private void startLogoLoad(String logoUrl, ImageView imageView)
    {
        Thread t = new Thread(new LogoLoadTask(this, logoUrl, imageView));
        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
    }
}
