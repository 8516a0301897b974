/*
 * Counts a tap on a varietal in the open panel. The tap increments the wrapper's sumClick and
 * stores the new value in varietalCounts under the varietal's id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class VarietalItemClickListener implements AdapterView.OnItemClickListener {
    final BrandSelectionFragment fragment;

    VarietalItemClickListener(BrandSelectionFragment brandSelectionFragment) {
        this.fragment = brandSelectionFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.fragment.getCurrentReport() != null && this.fragment.selectedBrand != null && this.fragment.varietalAdapter.getVarietal(position) != null) {
            // Pre-increment stores the new count, so 2 becomes 3 in both places.
            // BrandDoneClickListener later copies these counts to the brand.
            this.fragment.varietalCounts.put(Integer.parseInt(this.fragment.varietalAdapter.getVarietal(position).varietal.id), ++this.fragment.varietalAdapter.getVarietal(position).sumClick);
            this.fragment.varietalAdapter.notifyDataSetChanged();
        }
    }
}
