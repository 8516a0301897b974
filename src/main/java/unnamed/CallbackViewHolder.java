package unnamed;

import android.content.Context;
import android.view.View;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;

/**
 * A scorecard row that needs the screen to answer it (DataItemAdapter binds it with the screen as
 * callback, which may be null).
 */
public class CallbackViewHolder extends ItemViewHolder {

    protected DataItemCallback callback;

    public CallbackViewHolder(View itemView) {
        super(itemView);
    }

    public void bindWithCallback(Context context, DataItemCallback callback, OPSDataItem item) {
        this.callback = callback;
        bind(context, item);
    }
}
