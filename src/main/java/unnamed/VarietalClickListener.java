/*
 * Handles taps on a varietal icon: logs the tag, then passes it, parsed as an integer, to the
 * adapter's select listener. The tag must therefore be integer text.
 */
package unnamed;

import android.util.Log;
import android.view.View;

class VarietalClickListener implements View.OnClickListener {

    final VarietalAdapter adapter;

    VarietalClickListener(VarietalAdapter varietalAdapter) {
        adapter = varietalAdapter;
    }

    @Override
    public void onClick(View view) {
        Log.d("Click", "click" + view.getTag());
        adapter.listener.onVarietalSelected(Integer.parseInt((String) view.getTag()));
    }
}
