/*
 * Builds the rows of the role list in code: one row per role, each a horizontal strip of check
 * icon and name over a one-pixel white separator. A RoleClickListener on each row writes
 * selectedRole, and the next redraw compares every row's id against it to choose the filled or
 * empty check.
 */
package com.mibedor.cpgcamera.activities;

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
import com.mibedor.cpgcamera.API.volley.RolesResponse;

class RolesAdapter extends BaseAdapter {
    final ActivityPickRole role;
    /**
     * Null until a row is tapped, so no row shows the filled check at first; RoleClickListener
     * sets it.
     */
    RolesResponse.Roles selectedRole;
    final ActivityPickRole activity;
    private final RolesResponse.Roles[] roles;

    RolesAdapter(ActivityPickRole role, ActivityPickRole activity, RolesResponse.Roles[] roles) {
        this.role = role;
        this.activity = activity;
        this.roles = roles;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list, so the list shows no rows instead of failing.
        if (roles == null)
            return 0;
        return roles.length;
    }

    @Override
    public Object getItem(int position) {
        return roles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is built on every call and convertView is not reused, so each redraw recreates
     * every visible row with a fresh click listener.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RolesResponse.Roles route = (RolesResponse.Roles) getItem(position);

        int icon_size = (int) activity.getResources().getDimension(R.dimen.icon_size);

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(params);

        LinearLayout innerRow = new LinearLayout(activity);
        // The strip is exactly icon_size tall, matching the square icon, so row height follows
        // that dimension plus the separator.
        innerRow.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                icon_size));
        innerRow.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(icon_size, icon_size));

        // The check is filled only when this row's role id equals the selected role's id.
        if (selectedRole != null && selectedRole.getId() == route.getId()) {
            imageView.setImageResource(R.drawable.check_large);
        } else {
            imageView.setImageResource(R.drawable.check_large_o);
        }

        int padding = (int) activity.getResources().getDimension(R.dimen.icon_padding);
        imageView.setPadding(padding, padding, padding, padding);

        innerRow.addView(imageView);

        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
        textView.setTextColor(Color.WHITE);
        textView.setText(route.getName());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        innerRow.addView(textView);

        // One pixel high and drawn white, so consecutive rows are split by a thin line.
        LinearLayout separator = new LinearLayout(activity);
        separator.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1));
        separator.setBackgroundColor(Color.WHITE);

        row.addView(innerRow);
        row.addView(separator);

        row.setOnClickListener(new RoleClickListener(this, route));

        return row;
    }
}
