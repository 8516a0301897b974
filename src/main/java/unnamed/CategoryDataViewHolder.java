package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibedor.cpgcamera.API.beans.OPSBeans.OPSDataItem;
import com.mibedor.cpgcamera.R;

/**
 * A cell of ControlCategoryAdapter: a data item's name and its answer. The filler cell is bound
 * with null and stays empty.
 */
public class CategoryDataViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final TextView valueView;

    public CategoryDataViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.title);
        valueView = (TextView) itemView.findViewById(R.id.value);
    }

    public void bindItem(OPSDataItem item) {
        titleView.setText(item != null ? item.getName() : null);
        valueView.setText(item != null ? item.getAnswerValue() : null);
    }
}
