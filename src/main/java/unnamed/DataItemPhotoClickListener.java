/*
 * Opens screen 4 for a scorecard item's photo when tapped, passing null and the item's object id
 * as a string.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;
import com.mibedor.cpgcamera.activities.RootActivity;

class DataItemPhotoClickListener implements View.OnClickListener {
    final ItemViewHolder holder;
    final Context context;
    final OPSDataItem item;

    DataItemPhotoClickListener(ItemViewHolder holder, Context context, OPSDataItem item) {
        this.holder = holder;
        this.context = context;
        this.item = item;
    }

    /**
     * The context must be a RootActivity, or the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((RootActivity) context).showFragmentAnimated(4, true, true, false,
                new String[]{null, String.valueOf(item.getObjectID())});
    }
}
