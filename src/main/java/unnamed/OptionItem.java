package unnamed;

import android.content.Context;
import android.view.View;

public interface OptionItem {

    /**
     * The value is passed to the inflater as a layout resource id.
     */
    int getViewType();
    void bindView(Context context, View view);

    /**
     * Shows the item in the views that bindView looked up. It runs on every bind, also right
     * after bindView.
     */
    void fillView(Context context, View view);
}
