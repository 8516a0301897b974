/*
 * Feeds a brand grid with varietal entries, kept sorted by each varietal's order value. Each entry
 * shows a name, a click count and a tappable icon. The owning fragment is also the select
 * listener, and taps on an icon reach it through a click listener that reads the varietal id from
 * the icon's tag. Entries with a positive click sum get the unlocked banner with count and icons
 * shown; the rest get the locked banner with those views hidden.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.CPGAPI;
import com.mibedor.cpgcamera.R;

import java.util.Arrays;

public class VarietalAdapter extends BaseAdapter {
    Activity activity;
    BrandSelectionFragment fragment;
    VarietalSelectListener listener;
    CPGAPI.WrapperOfVarietals[] varietals;

    public VarietalAdapter(BrandSelectionFragment fragment) {
        this.fragment = fragment;
        activity = fragment.getActivity();
        listener = fragment;
        // Starts empty, so getCount works before any varietals are set.
        varietals = new CPGAPI.WrapperOfVarietals[0];
    }

    /**
     * The sort works on the passed array itself, so the caller's array is reordered as well.
     */
    public void setVarietals(CPGAPI.WrapperOfVarietals[] wrapperVarietals) {
        varietals = wrapperVarietals;

        // A null argument becomes an empty list.
        if (varietals == null) {
            varietals = new CPGAPI.WrapperOfVarietals[0];
        }
        try {
            Arrays.sort(this.varietals, new VarietalOrderComparator(this));
        } catch (Exception x) {
            // Sorting failed: the passed array is kept in whatever order it is in.
            varietals = wrapperVarietals;
        }
    }

    @Override
    public int getCount() {
        return varietals.length;
    }

    @Override
    public Object getItem(int index) {
        return getVarietal(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public CPGAPI.WrapperOfVarietals getVarietal(int position) {
        return varietals[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;
        VarietalViewHolder vh;

        // A new cell's child views are found once and kept in a holder on the cell's tag; recycled
        // cells read the holder back.
        if (convertView == null) {
            result = activity.getLayoutInflater().inflate(R.layout.brand_grid_item, parent, false);
            RelativeLayout imageLeft = (RelativeLayout) result.findViewById(R.id.image_left_layout);
            TextView smallerText = (TextView) result.findViewById(R.id.top_brand);
            TextView clickCountText = (TextView) result.findViewById(R.id.bag_item);
            ImageView clickImage = (ImageView) result.findViewById(R.id.bag);
            ImageView compositeImage = new ImageView(activity);
            vh = new VarietalViewHolder();
            vh.container = imageLeft;
            vh.nameText = smallerText;
            vh.icon = clickImage;
            vh.countText = clickCountText;
            vh.extraIcon = compositeImage;
            result.setTag(vh);
        } else {
            vh = (VarietalViewHolder) result.getTag();
        }

        CPGAPI.VarietalItem varietal = getVarietal(position).varietal;
        vh.nameText.setText(varietal.name);
        vh.countText.setText(String.valueOf(getVarietal(position).sumClick));

        // Before Jelly Bean only setBackgroundDrawable exists; later versions use setBackground.
        int sdk = Build.VERSION.SDK_INT;

        // For example, sumClick 3 shows the unlocked banner and the count 3, while sumClick 0
        // shows the locked banner with the count and icons gone.
        if (getVarietal(position).sumClick > 0) {

            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                vh.container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.brand_banner));
            } else {
                vh.container.setBackground(activity.getResources().getDrawable(R.drawable.brand_banner));
            }

            vh.countText.setVisibility(View.VISIBLE);
            vh.icon.setVisibility(View.VISIBLE);
            vh.extraIcon.setVisibility(View.VISIBLE);
            vh.countText.setText(String.valueOf(getVarietal(position).sumClick));

        } else {

            if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                vh.container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.brand_banner_lock));
            } else {
                vh.container.setBackground(activity.getResources().getDrawable(R.drawable.brand_banner_lock));
            }

            vh.countText.setVisibility(View.GONE);
            vh.icon.setVisibility(View.GONE);
            vh.extraIcon.setVisibility(View.GONE);
        }

        // The icon's tag carries the varietal id that the click listener parses to report which
        // varietal was tapped. A new listener is set on each bind.
        vh.icon.setTag(varietal.id);
        vh.icon.setOnClickListener(new VarietalClickListener(this));

        return result;
    }

    /**
     * Adds sumClick over every entry; sums 2, 0 and 5 give 7, and an empty list gives 0.
     */
    public int getTotalClicks() {
        int totalMasterClicks = 0;
        for (CPGAPI.WrapperOfVarietals wrapper : varietals) {
            totalMasterClicks += wrapper.sumClick;
        }

        return totalMasterClicks;
    }
}
