/*
 * RecyclerView adapter over a list of OptionItems in which each item supplies its own row layout
 * and fills the row itself. Each row gets an OptionViewHolder that forwards taps to the shared
 * listener. The list-changing methods do not notify the view, except removeItemsIfPresent, which
 * reports exact positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter {
    /**
     * The adapter keeps its own list: constructors and setItems copy the given items into it.
     */
    private final List<OptionItem> items = new ArrayList<>();
    private final Context context;
    private OptionItemClickListener listener;

    public OptionAdapter(Context context, OptionItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }
    public OptionAdapter (Context context, List<? extends OptionItem> items, OptionItemClickListener listener ) {
        this.context = context;
        this.items.addAll(items);
        this.listener = listener;
    }
    public OptionAdapter (Context context,List<? extends OptionItem> items) {
        this(context, items, null);
    }

    public OptionAdapter(Context context) {
        this(context, new ArrayList<OptionItem>());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is an item's getViewType value and is inflated directly as a layout
        // resource, so it must name one.
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((OptionViewHolder) holder,position);
    }

    public OptionViewHolder inflateViewHolder (ViewGroup parent, int viewType) {
        View rowLayout = LayoutInflater.from(context).inflate(viewType, parent, false);
        OptionViewHolder holder = new OptionViewHolder(rowLayout, listener);
        // Stores the holder on the row under a fixed tag key.
        rowLayout.setTag(50332297,holder);
        return holder;
    }

    public void bindViewHolder (OptionViewHolder holder, int position) {
        OptionItem item = items.get(position);
        // Compares by identity: bindView runs only when the holder gets a different item object,
        // so rebinding the same item at a position, as after notifyItemChanged, only repeats
        // fillView.
        boolean isNewItem = !(holder.item != null && holder.item == item);
        holder.item =  item ;
        final View rowLayout = holder.itemView;
        if (isNewItem) {
            holder.item.bindView(context, rowLayout);
        }
        // fillView runs on every bind, including right after bindView.
        holder.item.fillView(context, rowLayout);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Replaces the contents without notifying, so callers must call notifyDataSetChanged or
     * similar.
     */
    public void setItems(List<? extends OptionItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void removeItem(OptionItem toBeRemoved) {
        // Removes by equals and does not notify the view.
        this.items.remove(toBeRemoved);
    }

    public void removeAllItems(List<OptionItem> toBeRemoved) {
        this.items.removeAll(toBeRemoved);
    }

    public void removeItems(OptionItem... items) {
        removeItemsIfPresent(Arrays.asList(items));
    }

    /**
     * Items not in the list are skipped. Positions are read before anything is removed, and
     * reported from the last one, so that no removal shifts a position still to be reported.
     */
    public void removeItemsIfPresent(List<? extends OptionItem> items) {
        List<Integer> indexes = new ArrayList<>();
        List<OptionItem> actualItems = new ArrayList<>();
        for (OptionItem p : items) {
            // indexOf here and the later removeAll both match by equals.
            int pos = this.items.indexOf(p);
            if (pos >= 0) {
                indexes.add(pos);
                actualItems.add(p);
            }
        }

        if (indexes.size() > 0) {
            removeAllItems(actualItems);
            Collections.sort(indexes);
            final int firstItemIndex = indexes.get(0);
            final int lastItemIndex = indexes.get(indexes.size() - 1);
            // contiguous positions are reported as one range, others one by one
            if (lastItemIndex - firstItemIndex == indexes.size() - 1) {
                // Example: from A, B, C, D, E, removing D, B, C gives positions 1, 2, 3, reported
                // as three removed from 1; removing B and D gives 1 and 3, reported as 3 then 1.
                notifyItemRangeRemoved(firstItemIndex, indexes.size());
            } else {
                for (int k = indexes.size() - 1; k >= 0; k--) {
                    notifyItemRemoved(indexes.get(k));
                }
            }

        }
    }
}
