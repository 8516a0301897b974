package unnamed;

import android.content.Context;
import android.view.View;

public interface OptionItem {

    /**
     * The value is passed to the inflater as a layout resource id.
     */
    int getViewType();
    void bindView(Context context, View view);
    void unbindView(Context context, View view);
}
