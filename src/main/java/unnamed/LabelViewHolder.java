/*
 * Shows an item's name as a label row with a photo button and no info button.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.content.Context;
import android.view.View;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;

public class LabelViewHolder extends ItemViewHolder {
    public LabelViewHolder(View view) {
        super(view);
        photoButton = view.findViewById(R.id.label_photo_button);
        label = view.findViewById(R.id.label_title);
    }

    @Override
    public void bind(Context context, OPSDataItem item) {
        super.bind(context, item);
        label.setText(item.getName());
        // The name is set first so that the mandatory asterisk is appended to it.
        markMandatory();
    }
}
