/*
 * Feeds the branch list with warehouses from the session: the children of a preselected parent if
 * one is set, else the full warehouse list. Leaf rows show a check icon and can be selected,
 * parent rows show an arrow and open a nested list, and WarehouseClickListener writes the
 * selection fields that getView and the continue button read.
 */
package com.mibedor.cpgcamera.activities.pick_branch;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;
import com.mibedor.cpgcamera.API.volley.Warehouse;
import com.mibedor.cpgcamera.managers.SessionManager;

public class WarehouseAdapter extends BaseAdapter {
    Activity activity;
    private Warehouse[] warehouses;
    /**
     * Selection fields stay at their defaults, null id and false flags, until a leaf row is
     * tapped.
     */
    public String selectedId = null;
    public String selectedName;
    public boolean selectedHasPin;
    public boolean selectedAuthNeeded;

    public WarehouseAdapter(Activity activity) {
        this.activity = activity;
        // The source array is read once here, so a later change to PRESELECTED_WAREHOUSE shows
        // only in a newly built adapter.
        if (SessionManager.User.PRESELECTED_WAREHOUSE != null)
            warehouses = SessionManager.User.PRESELECTED_WAREHOUSE.children;
        else
            warehouses = SessionManager.User.WAREHOUSES;
    }

    @Override
    public int getCount() {
        if (warehouses == null)
            return 0;
        return warehouses.length;
    }

    @Override
    public Object getItem(int position) {
        return warehouses[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each call builds a fresh row and ignores convertView, so notifyDataSetChanged after a
     * selection redraws every visible check.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Warehouse warehouse = (Warehouse) getItem(position);

        int icon_size = (int) activity.getResources().getDimension(R.dimen.icon_size);

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(params);
        LinearLayout innerRow = new LinearLayout(activity);
        innerRow.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,icon_size));
        innerRow.setOrientation(LinearLayout.HORIZONTAL);

        // Only leaves (no children) get a check icon, filled when the warehouse id equals
        // selectedId by string comparison.
        if(warehouse.getChildredCount() <1){
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(icon_size, icon_size));
            if (selectedId != null && selectedId.equals(warehouse.id)) {
                imageView.setImageResource(R.drawable.check_large);
            } else {
                imageView.setImageResource(R.drawable.check_large_o);
            }
            int padding = (int) activity.getResources().getDimension(R.dimen.icon_padding);
            imageView.setPadding(padding, padding, padding, padding);
            innerRow.addView(imageView);
        }


        TextView textView = new TextView(activity);


        if (warehouse.getChildredCount() < 1) {
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // For parents the weight of 1 lets the text take the width left over, keeping the
            // trailing arrow at the row's end; a leaf's text needs no weight as nothing follows
            // it.
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        textView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
        textView.setTextColor(Color.WHITE);
        textView.setText(warehouse.name);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        innerRow.addView(textView);

        if (warehouse.getChildredCount() > 0) {
            ImageView iconEdit = new ImageView(activity);
            iconEdit.setLayoutParams(new LinearLayout.LayoutParams(icon_size,
                    icon_size));
            iconEdit.setImageResource(R.drawable.arrow_right);
            // Fixed at 20 pixels, unlike the check icon, which takes its padding from the
            // icon_padding dimension.
            int padding = 20;
            iconEdit.setPadding(padding, padding, padding, padding);
            innerRow.addView(iconEdit);
        }


        LinearLayout separator = new LinearLayout(activity);
        separator.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1));
        separator.setBackgroundColor(Color.WHITE);

        row.addView(innerRow);
        row.addView(separator);

        // The listener keeps this adapter and warehouse, so a tap can update the selection or, for
        // a parent, open the nested list.
        row.setOnClickListener(new WarehouseClickListener(this,warehouse));

        return row;
    }
}
