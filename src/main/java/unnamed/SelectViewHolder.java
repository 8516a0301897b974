package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;
import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSOption;
import com.mibedor.cpgcamera.R;

/**
 * A "Select" row: the item's name and the name of its chosen option (the answer holds the option's
 * id). Tapping the row opens the options screen through the callback.
 */
public class SelectViewHolder extends CallbackViewHolder {
    private final TextView valueView;

    public SelectViewHolder(View view) {
        super(view);
        label = view.findViewById(R.id.tv_title_select);
        valueView = view.findViewById(R.id.tv_select_answer);
    }

    @Override
    public void bind(Context context, OPSDataItem item) {
        super.bind(context, item);
        label.setText(item.getName());
        String chosen = null;
        if (item.getOptions() != null) {
            for (OPSOption option : item.getOptions()) {
                if (String.valueOf(option.getObjectID()).equals(item.getAnswerValue())) {
                    chosen = option.getName();
                }
            }
        }
        valueView.setText(chosen);
        markMandatory();
    }

    @Override
    public void onClick(View v) {
        if (callback != null && item != null) {
            callback.openOptions(item);
        }
    }
}
