/*
 * Drives a two-level meeting-service list: each group is a MeetingPackage with a name and a
 * quantity, and its children are the MeetingServiceItems kept in childMap under the group's
 * position. Group rows show an expand arrow, the category name, and reduce and add buttons around
 * the quantity; child rows show a service name and price. Quantities are stored as strings on the
 * MeetingPackage objects, which MyClickListener parses, changes and writes back before calling
 * notifyDataSetChanged so the group rows redraw. getDataSource returns that same list, so callers
 * read the chosen quantities from it.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.MeetingPackage;
import com.taltevio.llt.consumer.model.MeetingServiceItem;

import java.util.List;
import java.util.Map;

/**
 * 会议服务二级列表Adapter
 */
public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<MeetingPackage> groupTitle;
    /**
     * Keyed by group position, so each index from 0 to groupTitle.size()-1 needs an entry;
     * getChild, getChildView and getChildrenCount all look up the list for a group here first.
     */
    private Map<Integer, List<MeetingServiceItem>> childMap;

    public MyBaseExpandableListAdapter(Context mContext, List<MeetingPackage> groupTitle, Map<Integer, List<MeetingServiceItem>> childMap) {
        this.mContext = mContext;
        this.groupTitle = groupTitle;
        this.childMap = childMap;
    }
    public List<MeetingPackage>getDataSource(){
       return groupTitle;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Same two-step lookup as getChildView: first the group's list by position key, then the
        // child by index within it.
        return childMap.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is simply its index within its group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder cHolder = null;

        if (convertView == null) {
            // Inflated with a null root, so the layout's own root params are not applied to the
            // child row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.meeting_service_child_item, null);
            cHolder = new ChildHolder();
            cHolder.childService_name = (TextView) convertView.findViewById(R.id.service_name);
            cHolder.childService_price = (TextView) convertView.findViewById(R.id.service_price);
            convertView.setTag(cHolder);
        } else {
            cHolder = (ChildHolder) convertView.getTag();
        }
        cHolder.childService_name.setText(childMap.get(groupPosition).get(childPosition).getService_name());
        cHolder.childService_price.setText(childMap.get(groupPosition).get(childPosition).getService_price());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childMap.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitle.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupTitle.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder gHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.meeting_service_group_item, null);
            gHolder = new GroupHolder();
            gHolder.group_item_arrow = (ImageView) convertView.findViewById(R.id.group_item_arrow);
            gHolder.group_item_category = (TextView) convertView.findViewById(R.id.group_item_category);
            gHolder.childService_reduce = (ImageView) convertView.findViewById(R.id.service_reduce);
            gHolder.childService_add = (ImageView) convertView.findViewById(R.id.service_add);
            gHolder.childEdtNum= (TextView)convertView.findViewById(R.id.edtNum);
            convertView.setTag(gHolder);
        } else {
            gHolder = (GroupHolder) convertView.getTag();
        }
        // The arrow's background follows the expanded state and is set again on every redraw, so a
        // recycled group view never keeps the previous group's arrow.
        if(isExpanded){
            gHolder.group_item_arrow.setBackgroundResource(R.mipmap.tab_checked);
        }else{
            gHolder.group_item_arrow.setBackgroundResource(R.mipmap.tab_unchecked);
        }
        // The quantity is trimmed before it is shown, and a value of "0" hides both the count and
        // the reduce button, leaving only add. For example, num "2" shows "2" with reduce visible;
        // after two reduces it is "0" and both are hidden.
        gHolder.childEdtNum.setText(groupTitle.get(groupPosition).getNum().trim());
        if(gHolder.childEdtNum.getText().toString().trim().equals("0")){
            gHolder.childEdtNum.setVisibility(View.INVISIBLE);
            gHolder.childService_reduce.setVisibility(View.INVISIBLE);
        }else{
            gHolder.childEdtNum.setVisibility(View.VISIBLE);
            gHolder.childService_reduce.setVisibility(View.VISIBLE);
        }
        // New listeners are made on each bind, holding this row's holder and the current group
        // position, so a recycled group view acts on the group it now shows.
        gHolder.childService_reduce.setOnClickListener(new MyClickListener(gHolder,groupPosition));
        gHolder.childService_add.setOnClickListener(new MyClickListener(gHolder,groupPosition));
        gHolder.group_item_category.setText(groupTitle.get(groupPosition).getService_name());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder {
        ImageView group_item_arrow;
        TextView group_item_category;
        ImageView childService_reduce;
        ImageView childService_add;
        TextView childEdtNum;
    }

    private class ChildHolder {
        TextView childService_name;
        TextView childService_price;
    }
    /**
     * Handles the reduce and add buttons of one group, which is picked out by the position given
     * at construction.
     */
    class MyClickListener implements View.OnClickListener{
        private GroupHolder groupHolder;
        private int position;
        MyClickListener(GroupHolder groupHolder, int position) {
            this.groupHolder=groupHolder;
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // The quantity is read with Integer.parseInt, so getNum must hold a decimal
                // integer; reduce stops at 0, so "1" goes to "0" and "0" stays "0". The text set
                // first is overwritten when notifyDataSetChanged redraws the row from the model.
                case R.id.service_reduce://减
                    groupHolder.childEdtNum.setText("0");
                    int temp=Integer.parseInt(groupTitle.get(position).getNum())-1;
                    if(temp<0)temp=0;
                    groupTitle.get(position).setNum(String.valueOf(temp));
                    notifyDataSetChanged();
                    break;
                // Add has no upper limit, so "3" becomes "4"; the redraw then shows the new number
                // with the reduce button visible.
                case R.id.service_add://加
                    groupHolder.childEdtNum.setText("1");
                    int temp1=Integer.parseInt(groupTitle.get(position).getNum())+1;
                    groupTitle.get(position).setNum(String.valueOf(temp1));
                    notifyDataSetChanged();
                    break;
            }

        }
    }
}
