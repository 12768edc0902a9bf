/*
 * Supplies an ExpandableListView with string groups and, under each group, string children that
 * each have an icon. Group and child views are inflated once and reused through holder objects
 * stored as view tags. A group's arrow icon follows its expanded state, and positions double as
 * the group and child ids.
 */
package com.im.zeepson.teacher.chatadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.zeepson.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class MomentsVisibilityExpandableListViewAdapter extends BaseExpandableListAdapter {
    private List<String> groups = new ArrayList<>();
    /**
     * Indexed in step with groups: children.get(g) lists the texts for group g, and icons.get(g)
     * must hold one drawable resource id per child at the same index.
     */
    private List<List<String>> children = new ArrayList<>();
    private List<List<Integer>> icons = new ArrayList<>();

    private Context context;

    public MomentsVisibilityExpandableListViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        // A new view is inflated only when there is none to reuse, and its holder is stored as the
        // tag so later calls skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_moments_visibility_child_expendlist, null);
            childViewHolder = new ChildViewHolder();
            //扩展列表子类 布局
            childViewHolder.textView = (TextView) convertView.findViewById(R.id.txt);
            childViewHolder.iconView = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.textView.setText(children.get(groupPosition).get(childPosition));
        // The icon is set as a background resource, so each entry in icons must be a valid
        // drawable id, or this call fails.
        childViewHolder.iconView.setBackgroundResource(icons.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group without a matching children entry makes this lookup throw, so the groups and
        // children lists must stay the same length.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_moments_visibility_parent_expendlist, null);
            groupViewHolder = new GroupViewHolder();
            //扩展列表父类 布局
            groupViewHolder.textView = (TextView) convertView.findViewById(R.id.txt);
            groupViewHolder.iconView = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // A collapsed group shows the arrow drawable and an expanded one shows the drop-down
        // arrow, so the icon is reset every time the view is reused.
        if (!isExpanded) {
            groupViewHolder.iconView.setBackgroundResource(R.drawable.arrow);
        } else {
            groupViewHolder.iconView.setBackgroundResource(R.drawable.ic_arrow_drop_down_black_24dp);
        }

        groupViewHolder.textView.setText(groups.get(groupPosition));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The list is told that ids are stable, while the ids returned are the plain group and
        // child positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the looked-up views of one group row so reused rows skip findViewById. ChildViewHolder
     * below does the same for child rows.
     */
    class GroupViewHolder {
        public TextView textView;
        public ImageView iconView;
    }

    class ChildViewHolder {
        public TextView textView;
        public ImageView iconView;
    }
}
