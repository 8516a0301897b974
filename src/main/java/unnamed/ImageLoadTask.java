/*
 * Background job started by the summary fragment's loadImage. It passes the image name, the
 * fragment's imageKey, the activity and the shared bitmap cache to downloadBitmap, then posts
 * ImageLoadUiUpdate, which reads the cache under that same key.
 */
package unnamed;

import android.app.Activity;
import android.widget.ImageView;

class ImageLoadTask implements Runnable {
	final YoungsMarketReportSummaryFragment owner;
	final String imageName;
	final ImageView imageView;

	ImageLoadTask(final YoungsMarketReportSummaryFragment owner, final String imageName,
			final ImageView imageView) {
		super();
		this.owner = owner;
		this.imageName = imageName;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		if (this.owner.getActivity() == null) {
			return;
		}
		this.owner.imageLoader.downloadBitmap(this.imageName,
				this.owner.imageKey, this.owner.getActivity(),
				this.owner.bitmapCache);
		// The activity is read again after the download because the fragment may have detached
		// meanwhile; in that case the UI update is skipped.
		final Activity activity = this.owner.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new ImageLoadUiUpdate(this));
		}
	}
}
