/*
 * Adapts a list of ItemGroup objects to an ExpandableListView. Each group supplies a header row,
 * and its getOptions list supplies the child rows. A view is inflated only when the list passes no
 * recycled one, and it is refilled on every call. Each row's tag is set to the item it shows, so
 * code holding only the view can get that item back. Ids are plain positions. The group list is
 * kept by reference and returned as is by getGroups.
 */
package com.mibedor.cpgcamera.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.cpgcamera.R;

import java.util.ArrayList;

import unnamed.BrandTypeItem;
import unnamed.ItemGroup;

public class ExpandableMenuAdapter extends BaseExpandableListAdapter {
    /**
     * List of top-level navigation item groups displayed in the drawer.
     *
     * @see #getGroups()
     */
    private ArrayList<ItemGroup> groups;

    /**
     * Context reference for inflating views.
     *
     * @see #getGroupView(int, boolean, View, ViewGroup)
     * @see #getChildView(int, int, boolean, View, ViewGroup)
     */
    private final Context context;

    /**
     * Creates an adapter for the navigation drawer's expandable list.
     *
     * @param context the context for view inflation
     * @param groups  the list of navigation groups
     */
    public ExpandableMenuAdapter(Context context, ArrayList<ItemGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Returns the list of navigation groups.
     */
    public ArrayList<ItemGroup> getGroups() {
        return this.groups;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflate the group layout if this is the first time it is drawn,
        //  and populate it with the appropriate data in the lines below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.navigation_group_item_layout, parent, false);
        }

        // The same view ids are looked up on fresh and recycled views alike, so the group layout
        // must contain all three.
        ImageView icon = convertView.findViewById(R.id.menuItemIcon);
        TextView label = convertView.findViewById(R.id.menuItemLabel);
        ImageView expandIndicator = convertView.findViewById(R.id.menuExpandIndicator);

        // The group's getIndex value is used directly as the icon's drawable resource id.
        icon.setImageResource(groups.get(groupPosition).getIndex());
        label.setText(groups.get(groupPosition).getSubtitle());
        // The arrow is set on every bind, because a recycled view still shows the previous row's
        // arrow.
        if (isExpanded) {
            expandIndicator.setImageResource(R.drawable.ic_expand_less_black_24dp);
        } else {
            expandIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp);
        }
        // A group with no options hides the arrow with INVISIBLE rather than GONE, so the row
        // keeps the arrow's space. Both states are set explicitly because a recycled view may
        // carry either one.
        if (groups.get(groupPosition).getOptions().size() == 0) {
            expandIndicator.setVisibility(View.INVISIBLE);
        } else {
            expandIndicator.setVisibility(View.VISIBLE);
        }
        // The ItemGroup itself is the tag, so a click handler can recover the group from the row
        // view.
        convertView.setTag(groups.get(groupPosition));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows show only an icon resource and a label from the option at childPosition, with
        // no expand arrow.
        ArrayList<BrandTypeItem> groupItem = groups.get(groupPosition).getOptions();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.navigation_child_item_layout, parent, false);
        }

        ImageView icon = convertView.findViewById(R.id.menuItemIcon);
        TextView label = convertView.findViewById(R.id.menuItemLabel);

        icon.setImageResource(groupItem.get(childPosition).getIconRes());
        label.setText(groupItem.get(childPosition).getLabel());
        // The tag is the BrandTypeItem, not a position, so the item can be read back from the
        // view.
        convertView.setTag(groupItem.get(childPosition));

        return convertView;
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).getOptions().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).getOptions().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids follow positions and change when groups are added or removed, which is consistent
        // with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; for example, the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, which lets child click listeners receive taps.
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    public boolean hasChildren(int groupPosition) {
        // Gives false for a group whose options list is empty and true otherwise. For example, a
        // group with zero options is treated by the group click handler as a leaf item.
        return this.groups.get(groupPosition).getOptions().size() == 0 ? false : true;
    }

}
