/*
 * Holds one option row and passes taps on it to the listener with the item the adapter last bound.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final View itemView;
    private final OptionItemClickListener listener;

    /**
     * Set by OptionAdapter on bind; taps before the first bind, or with no listener, are ignored.
     */
    OptionItem item;

    public OptionViewHolder(View itemView, OptionItemClickListener listener) {
        super(itemView);
        this.itemView = itemView;
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null && item != null)
            listener.onItemClick(item);
    }

}
