/*
 * Shows an item as a button labelled with its name and hands taps on it to a caller-supplied
 * listener.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;

public class ButtonViewHolder extends ItemViewHolder {
    private Button button;

    public ButtonViewHolder(View view) {
        super(view);
        button = view.findViewById(R.id.btn_track_item_answer);
    }

    /**
     * A null listener leaves any listener set by an earlier bind in place.
     */
    public void bindItem(OPSDataItem item, View.OnClickListener listener) {
        button.setText(item.getName());
        if(listener!=null)
            button.setOnClickListener(listener);
    }

    /**
     * The rounded background is set from code only on API levels below 16; newer levels are left
     * untouched.
     */
    public void applyBackground(Context context) {
        if (android.os.Build.VERSION.SDK_INT < 16)
            button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_track_button));
    }
}
