package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.R;

/**
 * A title row of ControlCategoryAdapter: the category's name, or nothing for the row that pairs
 * with it.
 */
public class CategoryTitleViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;

    public CategoryTitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
    }

    public void bindTitle(String title) {
        titleView.setText(title);
    }
}
