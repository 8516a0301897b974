/*
 * Carries one thumbnail load: the fragment, which supplies grid width and activity, the brand id,
 * and the row holder to fill.
 */
package unnamed;

class BitmapRequest {

	BrandListFragment fragment;
	String brandId;
	BrandViewHolder holder;

	BitmapRequest(BrandListFragment fragment, String brandId, BrandViewHolder holder) {
		this.fragment = fragment;
		this.brandId = brandId;
		this.holder = holder;
	}
}
