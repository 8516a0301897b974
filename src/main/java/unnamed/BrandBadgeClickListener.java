/*
 * Handles badge taps: reads the brand id from the badge's tag, logs it and asks the adapter's host
 * to remove that brand.
 */
package unnamed;

import android.util.Log;
import android.view.View;

class BrandBadgeClickListener implements View.OnClickListener {

	final BrandAdapter adapter;

	BrandBadgeClickListener(BrandAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Log.d("Click", "click" + view.getTag());
		this.adapter.host.removeBrand((Integer) view.getTag());
	}
}
