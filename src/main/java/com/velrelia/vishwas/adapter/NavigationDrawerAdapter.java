/*
 * Feeds a two-level navigation drawer. Each Screen is a group row with a left icon, a name and an
 * expand/collapse button, and each SubScreen under it is a child row with a name. Counts, items
 * and ids all read from the screens list that update replaces. Group ids and child ids are parsed
 * from each item's id text.
 */
package com.velrelia.vishwas.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelia.vishwas.R;
import com.velrelia.vishwas.bean.Screen;
import com.velrelia.vishwas.bean.SubScreen;

import java.util.ArrayList;

public class NavigationDrawerAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty, so the list shows no groups until update is called.
     */
    ArrayList<Screen> screens = new ArrayList<>();

    public NavigationDrawerAdapter() {

    }

    /**
     * Replaces the list with the given one and redraws every row.
     */
    public void update(ArrayList<Screen> screens) {
        this.screens = screens;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return screens.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return screens.get(groupPosition).getSubScreens().size();
    }

    @Override
    public Screen getGroup(int groupPosition) {
        return screens.get(groupPosition);
    }

    @Override
    public SubScreen getChild(int groupPosition, int childPosition) {
        return screens.get(groupPosition).getSubScreens().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Returns -1 when the trimmed id text is not a number; for example, " 12 " gives 12 and
        // "a1" gives -1.
        long id = -1;
        try {
            id = Long.valueOf(screens.get(groupPosition).getId().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        long id = -1;
        try {
            id = Long.valueOf(screens.get(groupPosition).getSubScreens().get(childPosition).getId().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public boolean hasStableIds() {
        // Reports that ids are not stable, so the list does not rely on the parsed ids to keep
        // rows across data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates a new row only when none is recycled, and keeps its views in a holder stored as
        // the tag; a reused row gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_navigation_drawer_item, parent, false);
            holder = new GroupViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.icon = (ImageButton) convertView.findViewById(R.id.icon);
            holder.iconLeft = (ImageView) convertView.findViewById(R.id.icon_left);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // A fresh listener is set on every bind, so it captures this group's position and its
        // expansion state at bind time. Clicking toggles the group through the parent, which must
        // be an ExpandableListView for the cast to work.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    ((ExpandableListView) parent).expandGroup(groupPosition);
                }
            }
        });
        Screen groupItem = getGroup(groupPosition);
        holder.name.setText(groupItem.getName());
        // The left icon is a drawable resource id stored on the Screen and is always shown.
        int iconImage = groupItem.getIconLeft();
        holder.iconLeft.setVisibility(View.VISIBLE);
        holder.iconLeft.setImageResource(iconImage);

        // A group with no sub screens hides the toggle button; otherwise the button's image
        // matches the expansion state.
        if (getChildrenCount(groupPosition) < 1) {
            holder.icon.setVisibility(View.GONE);
        } else if (isExpanded) { // Group is expanded, show the close icon
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.ic_action_drawer_item_close);
        } else { // Group is collapsed, show the open icon
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.ic_action_drawer_item_open);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            // Child rows reuse their holder in the same way, keeping only the name view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_navigation_drawer_subitem, parent, false);
            holder = new ChildViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        SubScreen childItem = getChild(groupPosition, childPosition);
        holder.name.setText(childItem.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    private class GroupViewHolder {
        TextView name;
        ImageButton icon;
        ImageView iconLeft;
    }

    private class ChildViewHolder {
        TextView name;
    }

    private void showLog(String message) {
        Log.i(getClass().getSimpleName(), message + "");
    }
}
