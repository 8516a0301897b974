/*
 * Loads one bar photo off the UI thread and puts it into the ImageView registered for its
 * position. The background step reads the adapter's bitmap cache, or loads the image at column
 * width and caches it. Delivery then finds the view in adapter.imageViews by the position carried
 * in the result bundle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

class PhotoLoadTask extends AsyncTask<Void, Void, Bundle> {
	private String fileName;
	private int position;

	final ThsGridAdapter adapter;

	PhotoLoadTask(ThsGridAdapter adapter, String fileName, int position){
		this.adapter = adapter;
		this.fileName = fileName;
		this.position = position;
	}
	@Override
	protected void onPostExecute(Bundle result) {               
		showPreview(result);
	}
	@Override
	protected Bundle doInBackground(Void... params) {
		return loadPreview(params);
	}

	protected Bundle loadPreview(Void... params) {
		Bitmap res = null;
		Bundle b = null;				
		// Any loading error is printed and leaves res null, so no bundle is produced and nothing
		// is shown.
		try {
			if (!adapter.bitmapCache.containsKey(fileName)) {
				res = adapter.report.getImageWithName(adapter.host
						.getActivity(), fileName,
						adapter.columnWidth, true);
				if (res != null) {
					adapter.bitmapCache.put(fileName, res);
				}
			} else {
				res = adapter.bitmapCache.get(fileName);
			}
		} catch (Exception error) {					
			error.printStackTrace();
		}	
				
		if (res != null) {
			b = new Bundle();
			b.putParcelable("PREVIEW", res);
			b.putInt("POS", position);
		}				
		return b;
	}		

	protected void showPreview(Bundle b) {
		super.onPostExecute(b);
		
		if (b == null) {
			return;
		}
		
		// The view is looked up at delivery time; if a reused cell has been registered for this
		// position in the meantime, the bitmap goes to that current view.
		final ImageView photoV = adapter.imageViews.get((int)b.getInt("POS"));
		final Bitmap res = b.getParcelable("PREVIEW");
		if (res != null) {
			photoV.setImageBitmap(res);
		}
	}
}
