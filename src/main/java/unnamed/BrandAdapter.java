/*
 * Drives the brand grid used by BrandListFragment and BrandSelectionFragment. Two empty spacer
 * rows come first, then one tile per brand from setBrands. A tile shows the cached thumbnail, or
 * the brand name while a BitmapLoadTask fetches it. In the selection fragment tiles also show a
 * click count and a badge whose listener asks the host to remove that brand; the other fragment
 * hides both.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.utils.BitmapMemoryCache;

public class BrandAdapter extends BaseAdapter {

	/**
	 * Shared by all adapters and by BitmapLoadTask, which fills it and clears it when memory runs
	 * out.
	 */
	static BitmapMemoryCache imageCache = BitmapMemoryCache.getInstance();

	CPGAPI.WrapperOfBrand[] brands;
	BrandListFragment fragment;
	Activity activity;
	/**
	 * Only the BrandSelectionFragment constructor sets this, so it stays null for a plain
	 * BrandListFragment.
	 */
	BrandListener host;

	// Number of headers
	private int headerCount = 2;

	public BrandAdapter(BrandListFragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
	}

	public BrandAdapter(BrandSelectionFragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
		this.host = fragment;
	}

	/**
	 * A null argument is stored as an empty array, giving a grid of only the spacer rows.
	 */
	public void setBrands(CPGAPI.WrapperOfBrand[] brands) {
		this.brands = brands;
		if(this.brands == null){
			this.brands = new CPGAPI.WrapperOfBrand[0];
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * View type 1 marks the spacer rows so they are only recycled among themselves; brand tiles
	 * are type 0.
	 */
	@Override
	public int getItemViewType(int position) {
		return position < this.headerCount ? 1 : 0;
	}

	// Header rows come before the brand entries
	@Override
	public int getCount() {

		if ( headerCount == 0 ) {
			return 0;
		}

		// With brands null the grid still shows the two spacers; with three brands getCount is 5.
		if ( this.brands == null ) {
			return headerCount;
		} else {
			return headerCount + brands.length;
		}
	}

	@Override
	public Object getItem(int position) {
		return getBrand(position);
	}

	public CPGAPI.WrapperOfBrand getBrand(int position) {
		// Spacer positions return null, and position 2 maps to brands[0].
		return position < headerCount ? null : brands[position - headerCount];
	}

	/**
	 * Positions 0 and 1 give ids -1 and -2, and position 2 gives brands[0].brand.id.
	 */
	@Override
	public long getItemId(int position) {
		// Spacers get distinct negative ids, and each brand's id is its brand id.
		return position < headerCount ? -1 - position : getBrand(position).brand.id;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		BrandViewHolder holder;

		// Handle empty headers
		if ( position < this.headerCount ) {
			view = convertView;
			// Spacer height comes from a dimension resource, and a recycled spacer is returned as
			// it is.
			if ( view == null ) {
				view = new LinearLayout(this.fragment.getActivity());
				int height = (int) this.fragment.getActivity().getResources().getDimension(R.dimen.margin_top_first_row_brand_grid);
				view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
			}
			return view;
		}

		// A new tile builds its BrandViewHolder once; recycled tiles reuse the one in their tag.
		if ( convertView == null ) {
			view = this.activity.getLayoutInflater().inflate(R.layout.item_list_brand_header, parent, false);
			final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relativeLayout);

			// Thumbnail image
			final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

			// Name of brand
			final TextView nameView = (TextView) view.findViewById(R.id.nameView);

			// Number of clicks
			final TextView clicksView = (TextView) view.findViewById(R.id.clicksView);

			// Badge
			final ImageView badgeView = (ImageView) view.findViewById(R.id.good_image);

			// Extra view shown together with the badge
			final ImageView extraView = new ImageView(activity);

			holder = new BrandViewHolder();
			holder.layout = layout;
			holder.imageView = imageView;
			holder.nameView = nameView;
			holder.badgeView = badgeView;
			holder.clicksView = clicksView;
			holder.extraView = extraView;
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (BrandViewHolder) view.getTag();
		}

		final CPGAPI.Brand brand = getBrand(position).brand;

		// Clear old image
		holder.imageView.setImageBitmap(null);

		// Cancel old task
		if ( holder.task != null ) {
			// Cancels the load started for this row's previous brand so a late result cannot
			// overwrite it.
			holder.task.cancel(true);
		}

		// Request image for thumbnail
		final String brandId = String.valueOf(brand.id);
		// The row's brand is set here, on the main thread, so a task for its previous brand,
		// started or not, skips this row.
		holder.brandId = brandId;
		// A cache hit shows the image at once and blanks the name. A miss shows the name until
		// BitmapLoadTask swaps in the image.
		final Bitmap bitmap = imageCache.get(brandId);
		if ( bitmap != null ) {
			holder.imageView.setImageBitmap(bitmap);
			holder.nameView.setText("");
		} else {
			holder.nameView.setText(brand.name);

			final BitmapRequest request = new BitmapRequest(this.fragment, brandId, holder);
			new BitmapLoadTask().execute(new BitmapRequest[]{request});
		}

		if ( this.fragment instanceof BrandSelectionFragment ) {
			// Show clicks
			holder.clicksView.setText(String.valueOf(getBrand(position).sumClick));

			// SDK version
			final int sdkVersion = Build.VERSION.SDK_INT;

			// Show badge
			if ( getBrand(position).sumClick > 0 ) {
				// setBackground exists from API level 16; older devices use the earlier
				// setBackgroundDrawable.
				if ( sdkVersion < 16 )
					holder.layout.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_brandselection_tile));
				else
					holder.layout.setBackground(this.activity.getResources().getDrawable(R.drawable.btn_brandselection_tile));

				holder.clicksView.setVisibility(View.VISIBLE);
				holder.badgeView.setVisibility(View.VISIBLE);
				holder.extraView.setVisibility(View.VISIBLE);
				holder.clicksView.setText(String.valueOf(getBrand(position).sumClick));
			}
			else {
				if ( sdkVersion < 16 )
					holder.layout.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_stype_tile));
				else
					holder.layout.setBackground(this.activity.getResources().getDrawable(R.drawable.btn_stype_tile));

				holder.clicksView.setVisibility(View.GONE);
				holder.badgeView.setVisibility(View.GONE);
				holder.extraView.setVisibility(View.GONE);
			}
		} else {
			holder.badgeView.setVisibility(View.GONE);
			holder.clicksView.setVisibility(View.GONE);
			holder.extraView.setVisibility(View.GONE);

		}
		// The badge carries the brand id as its tag for BrandBadgeClickListener. It is set on
		// every bind so that a recycled badge names the current brand.
		holder.badgeView.setTag(brand.id);
		holder.badgeView.setOnClickListener(new BrandBadgeClickListener(this));

		return view;
	}

	/**
	 * Sums sumClick over all brands, so 2, 0 and 3 give 5. setBrands must have run first, since
	 * brands is read without a null check.
	 */
	public int getTotalClicks(){
		int clicks = 0;
		for (CPGAPI.WrapperOfBrand wrapper : this.brands) {
			clicks += wrapper.sumClick;
		}
		return clicks;
	}
}
