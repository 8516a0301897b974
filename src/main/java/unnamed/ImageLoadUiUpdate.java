/*
 * Runs on the UI thread after ImageLoadTask finishes: it takes the bitmap from the shared cache by
 * imageKey, sets it on the view and makes the image container visible.
 */
package unnamed;

import android.view.View;

class ImageLoadUiUpdate implements Runnable {
	final ImageLoadTask task;

	ImageLoadUiUpdate(final ImageLoadTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		this.task.imageView.setImageBitmap(this.task.owner.bitmapCache
				.get(this.task.owner.imageKey));
		this.task.owner.imageContainer.setVisibility(View.VISIBLE);
	}
}
