/*
 * Feeds an ExpandableListView with question groups and their answer rows. groups and children are
 * parallel lists: children.get(g) holds the rows under groups.get(g), so children needs an entry
 * for every group index, or getChildrenCount and getChildView throw. Group and child views are
 * inflated once, tagged with a holder for their TextView and reused through convertView. Only the
 * text is reset on each call.
 */
package com.x.mainui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.x.mainui.MainUiResources;
import com.x.network.model.CommonProblemModel;

import java.util.List;

public class CommonProblemAdapter extends BaseExpandableListAdapter
{
    private Context context;
    private List<CommonProblemModel> groups;
    private List<List<CommonProblemModel>> children;

    public CommonProblemAdapter(Context context, List<CommonProblemModel> groups, List<List<CommonProblemModel>> children)
    {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    public CommonProblemModel getGroupModel(int groupPosition)
    {
        return groups.get(groupPosition);
    }

    public CommonProblemModel getChildModel(int groupPosition, int childPosition)
    {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return getChildModel(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Child ids are only unique within one group, and the same id repeats across groups, which
        // matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        ChildViewHolder childViewHolder;
        // A null convertView means no view can be reused, so a new row is inflated and its holder
        // stored as the tag; a reused view must carry the ChildViewHolder set here, or the cast
        // below fails.
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    MainUiResources.Layout.mainui_settings_commonproblem_valueitem, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.text = convertView.findViewById(MainUiResources.Id.mainui_settings_commonproblem_value);
            convertView.setTag(childViewHolder);
        }
        else
        {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The text is set on every call, reused view or not, because a recycled view still shows
        // the last child it displayed.
        String childText = children.get(groupPosition).get(childPosition).text;
        childViewHolder.text.setText(childText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return getGroupModel(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        // The group count comes from groups alone, so groups must not be longer than children.
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        GroupViewHolder groupViewHolder;
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    MainUiResources.Layout.mainui_settings_commonproblem_groupitem, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.text = convertView.findViewById(MainUiResources.Id.mainui_settings_commonproblem_group);
            convertView.setTag(groupViewHolder);
        }
        else
        {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        String groupText = groups.get(groupPosition).text;
        groupViewHolder.text.setText(groupText);
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        // False tells the list that the ids from getGroupId and getChildId, which are plain
        // positions, may point to different items after the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Returning true lets child rows receive click events.
        return true;
    }

    private static class GroupViewHolder
    {
        private TextView text;
    }

    private static class ChildViewHolder
    {
        private TextView text;
    }
}
