/*
 * Shows an item's name and stored answer as text and lets the caller attach a click listener to an
 * action view. bindWithListener calls bind first and then sets the listener.
 */
package unnamed;

import com.mibedor.cpgcamera.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;

public class ScreenFlowViewHolder extends ItemViewHolder {
    private TextView titleView;
    private TextView valueView;
    private View actionView;

    ScreenFlowViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.screen_flow_title);
        valueView = itemView.findViewById(R.id.tv_date_answer);
        actionView = itemView.findViewById(R.id.image_btn_date_answer);
    }

    @Override
    public void bind(Context context, OPSDataItem item) {
        super.bind(context, item);
        super.bind(context, item);
        titleView.setText(item.getName());
        // The answer is shown unformatted; a null answer shows as empty text.
        String valueString = item.getAnswerValue();
        valueView.setText(valueString);
    }

    public void bindWithListener(Context context, OPSDataItem item, View.OnClickListener listener) {
        bind(context, item);
        // Layouts without the action view skip this; a null listener removes an earlier one.
        if (actionView != null) {
            actionView.setOnClickListener(listener);
        }
    }

}
