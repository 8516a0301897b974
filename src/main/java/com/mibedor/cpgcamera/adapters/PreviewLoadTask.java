/*
 * Loads one report thumbnail off the main thread and places it into the ImageView the adapter
 * recorded for a row position. The background step takes the bitmap from the adapter's cache by
 * file name, or loads it at thumbnail size and caches it, then packs bitmap and position into a
 * Bundle. The main-thread step looks up the view by that position and sets the image.
 */
package com.mibedor.cpgcamera.adapters;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

class PreviewLoadTask extends AsyncTask<Void, Void, Bundle> {
	final PromotionReportAdapter adapter;
	private int position;
	private String fileName;

	PreviewLoadTask(PromotionReportAdapter adapter, String fileName, int position) {
		this.adapter = adapter;
		this.fileName = fileName;
		this.position = position;
	}

	protected Bundle loadPreview(Void... params) {
		Bundle previewInfo = null;
		Bitmap preview = null;

		try {
			if (!adapter.previewCache.containsKey(fileName)) {
				preview = adapter.report.getImageWithName(adapter.fragment.getActivity(), fileName,
                                                          adapter.thumbnailSize, true
                );
				if (preview != null) {
					adapter.previewCache.put(fileName, preview);
				}
			} else {
				preview = adapter.previewCache.get(fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (preview != null) {
			previewInfo = new Bundle();
			previewInfo.putParcelable("PREVIEW", preview);
			previewInfo.putInt("POS", this.position);
		}
		return previewInfo;
	}

	protected void showPreview(Bundle previewInfo) {
		super.onPostExecute(previewInfo);

		if (previewInfo != null) {
			int position = previewInfo.getInt("POS");
			ImageView imageView = adapter.imageViews.get(position);
			Bitmap preview = previewInfo.getParcelable("PREVIEW");
			if (preview != null) {
				imageView.setImageBitmap(preview);
			}
		}
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		return loadPreview(params);
	}

	@Override
	protected void onPostExecute(Bundle previewInfo) {
		showPreview(previewInfo);
	}
}
