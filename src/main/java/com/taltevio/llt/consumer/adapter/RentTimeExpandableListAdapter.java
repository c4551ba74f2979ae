/*
 * Shows rent time slots as an expandable list, with group titles from a list and each group's
 * slots from a map keyed by group index. Each RentTimeChild carries a state from isClick(): 1
 * means free, 2 means checked, and any other value means unavailable. Tapping a row runs
 * MyClickListener, which toggles the slot, adjusts neighbouring slots and then redraws; a group's
 * last slot and the next group's child 1 count as adjacent. getDataSource flattens the map for
 * callers, and updata swaps in new data.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.RentTimeChild;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RentTimeExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> groupTitle;
    private Map<Integer, List<RentTimeChild>> childMap;

    public RentTimeExpandableListAdapter(Context context, List<String> groupTitle, Map<Integer, List<RentTimeChild>> childMap) {
        this.mContext = context;
        this.groupTitle = groupTitle;
        this.childMap = childMap;
    }

    //更新显示数据
    public void updata(List<String> title, Map<Integer, List<RentTimeChild>> map) {
        // Both references are kept rather than copied, so the caller's map is the one the click
        // listener mutates. The title count and the map keys must match, since groups are counted
        // from the titles but children are fetched by index.
        this.groupTitle = title;
        this.childMap = map;
        notifyDataSetChanged();
    }

    //获取数据
    public ArrayList<RentTimeChild> getDataSource() {

        // Looks up keys 0 to size()-1 in order, so the map keys must be exactly those integers;
        // otherwise addAll receives null and throws. The new list holds the same RentTimeChild
        // objects as the map, and the loop after it drops children whose time text is 全部.
        ArrayList<RentTimeChild> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < childMap.size(); i++) {
            list.addAll(childMap.get(i));
        }
        for (int i = 0; i < (list.size()); i++)
            if (list.get(i).getRentTime().equals("全部")) {
                list.remove(i);
            }
        return list;
    }

    //获取原数据
    public Map<Integer, List<RentTimeChild>> getMapDataSource() {
        // Returns the live map, so callers see every state change made by taps.
        return childMap;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childMap.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rent_time_child_item, null);
            holder = new ChildHolder();
            holder.rent_child_layout = (RelativeLayout) convertView.findViewById(R.id.rent_child_layout);
            holder.rent_child_time = (TextView) convertView.findViewById(R.id.rent_child_time);
            holder.rent_child_click = (ImageView) convertView.findViewById(R.id.rent_child_click);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // The enabled state and white background are reset on each bind because a recycled row may
        // have been shaded for an unavailable slot.
        holder.rent_child_layout.setEnabled(true);
        holder.rent_child_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // State 1 shows the empty box and state 2 the checked box. Any other state greys the row
        // and disables its layout, so taps on it do nothing.
        if (childMap.get(groupPosition).get(childPosition).isClick() == 1) {
            holder.rent_child_click.setBackgroundResource(R.mipmap.checkbox_check);
        } else if (childMap.get(groupPosition).get(childPosition).isClick() == 2) {
            holder.rent_child_click.setBackgroundResource(R.mipmap.checkbox_checked);
        } else {
            holder.rent_child_layout.setEnabled(false);
            holder.rent_child_click.setBackgroundResource(R.mipmap.checkbox_check);
            holder.rent_child_layout.setBackgroundColor(mContext.getResources().getColor(R.color.color_line));
        }
        holder.rent_child_time.setText(childMap.get(groupPosition).get(childPosition).getRentTime());

        // A fresh listener is created on each bind to capture this row's current positions, since
        // a recycled row can show a different slot each time.
        MyClickListener listener = new MyClickListener(holder, groupPosition, childPosition);
        holder.rent_child_layout.setOnClickListener(listener);


        return convertView;
    }

    /**
     * Handles a tap on a slot row. A free slot becomes checked and, in the cases below, pulls in a
     * free neighbour so that a fresh choice covers two adjacent slots. A checked slot becomes
     * free, and a sweep then frees any checked slots left without a checked neighbour.
     */
    class MyClickListener implements View.OnClickListener {
        private ChildHolder childHolder;
        private int childPosition;
        private int groupPosition;

        MyClickListener(ChildHolder holder, int groupPosition, int position) {
            this.childHolder = holder;
            this.childPosition = position;
            this.groupPosition = groupPosition;
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rent_child_layout) {

                if (childMap.get(groupPosition).get(childPosition).isClick() == 1) {
                    //1变成2
                    childMap.get(groupPosition).get(childPosition).setClick(2);


                    // Tapping child 0 checks every free child in the group; disabled ones stay
                    // as they are.
                    if (childPosition == 0) {
                        for (int i = 0; i < childMap.get(groupPosition).size(); i++) {

                            if (childMap.get(groupPosition).get(i).isClick() == 1) {
                                childMap.get(groupPosition).get(i).setClick(2);
                            }

                        }
                    } else if (childPosition == 1 && groupPosition != 0) {

                        // Tapping child 1 of a later group also checks a free child 2, but only when
                        // the previous group's last slot is still unchecked. This needs at least 3
                        // children.
                        if (childMap.get(groupPosition - 1).get(childMap.get(groupPosition - 1).size() - 1).isClick() == 1) {
                            childMap.get(groupPosition).get(childPosition).setClick(2);
                            // Child 2 is taken only while it is free, so an unavailable or already
                            // checked child 2 stays as it is.
                            if (childMap.get(groupPosition).get(childPosition + 1).isClick() == 1) {
                                childMap.get(groupPosition).get(childPosition + 1).setClick(2);
                            }
                        }

                    } else if (childPosition == childMap.get(groupPosition).size() - 1) {
                        // The last slot pairs forward with group 1's child 1 only in group 0, and
                        // only if its own previous slot is also free. In later groups it pairs
                        // backward with the previous slot. This branch needs a group 1 to exist.
                        if (groupPosition == 0) {
                            if (childMap.get(groupPosition + 1).get(1).isClick() == 1 && childMap.get(groupPosition).get(childPosition - 1).isClick() == 1) {

                                childMap.get(groupPosition + 1).get(1).setClick(2);
                            }
                        } else {
                            if (childMap.get(groupPosition).get(childPosition - 1).isClick() == 1) {

                                childMap.get(groupPosition).get(childPosition - 1).setClick(2);

                            }
                        }
                    } else {
                        // For a middle slot, the next slot is checked only when both neighbours
                        // are free. Tapping child 4 with children 3 and 5 free checks 4 and 5; if
                        // child 3 is already checked, only child 4 changes.
                        if (childMap.get(groupPosition).get(childPosition + 1).isClick() == 1 && childMap.get(groupPosition).get(childPosition - 1).isClick() == 1) {

                            childMap.get(groupPosition).get(childPosition + 1).setClick(2);

                        }
                    }


                } else if (childMap.get(groupPosition).get(childPosition).isClick() == 2) {


                    childMap.get(groupPosition).get(childPosition).setClick(1);


                    //第一个的状态
                    if (childMap.get(groupPosition).get(0).isClick() == 2) {
                        childMap.get(groupPosition).get(0).setClick(1);
                    }


                    //判断两组之间是否连着和变色
                    if (childPosition == 0) {
                        for (int i = 0; i < childMap.get(groupPosition).size(); i++) {
                            // Only checked children are freed; disabled ones stay disabled.
                            if (childMap.get(groupPosition).get(i).isClick() == 2) {
                                childMap.get(groupPosition).get(i).setClick(1);
                            }

                        }

                        // Once a whole group is freed, the slot across the boundary is reset. For
                        // group 0, group 1's child 1 is set free when group 1's child 2 is free;
                        // for group 1, group 0's last slot is set free when the slot before it is
                        // free.
                        if (groupPosition == 0) {
                            if (childMap.get(groupPosition + 1).get(2).isClick() == 1) {
                                childMap.get(groupPosition + 1).get(1).setClick(1);
                            }

                        }

                        if (groupPosition == 1) {
                            // childMap.get(0) is the previous group here, because this code runs
                            // only for group 1.
                            if (childMap.get(groupPosition - 1).get(childMap.get(0).size() - 2).isClick() == 1) {
                                childMap.get(groupPosition - 1).get(childMap.get(0).size() - 1).setClick(1);
                            }

                        }

                    }

                    // The sweep walks each group from child 1 in order and frees any checked slot
                    // whose neighbours are both free at the moment it is visited; child 0 never
                    // counts as a neighbour. Example: group 0 has children 1 and 2 checked and
                    // child 3 free. Freeing child 2 leaves child 1 with no checked neighbour, so
                    // the i == 0 case frees child 1 too.
                    for (int i = 0; i < childMap.size(); i++) {
                        for (int j = 1; j < childMap.get(i).size(); j++) {

                            if (childMap.get(i).get(j).isClick() == 2) {

                                if (j == 1) {
                                    // Child 1's backward neighbour is the previous group's last
                                    // slot, while in group 0 only child 2 counts. Reading j + 1
                                    // needs at least three children in any group whose child 1 is
                                    // checked.
                                    if (childMap.get(i).get(j + 1).isClick() == 1 && i > 0 && childMap.get(i - 1).get(childMap.get(i - 1).size() - 1).isClick() == 1) {
                                        childMap.get(i).get(j).setClick(1);
                                    }
                                    if (i == 0 && childMap.get(i).get(j + 1).isClick() == 1) {
                                        childMap.get(i).get(j).setClick(1);
                                    }

                                } else if (j == childMap.get(i).size() - 1) {

                                    // A last slot is freed when its previous slot is free and
                                    // either the next group's child 1 is free or there is no next
                                    // group.
                                    if (childMap.get(i).get(j - 1).isClick() == 1) {
                                        if (i + 1 < childMap.size() && childMap.get(i + 1).get(1).isClick() == 1)

                                            childMap.get(i).get(j).setClick(1);
                                    }
                                    if (i == childMap.size() - 1 && childMap.get(i).get(j - 1).isClick() == 1) {
                                        childMap.get(i).get(j).setClick(1);
                                    }
                                } else {
                                    if (childMap.get(i).get(j - 1).isClick() == 1 && childMap.get(i).get(j + 1).isClick() == 1) {
                                        childMap.get(i).get(j).setClick(1);
                                    }
                                }
                            }
                        }
                    }

                }

                // The whole list is redrawn because changes can reach rows in other groups.
                notifyDataSetChanged();

            }
        }
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A group index missing from the map makes get return null and this line throw, so the
        // keys must cover every index below getGroupCount().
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
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rent_group_item, null);
            holder = new GroupHolder();
            holder.group_item_arrow = (ImageView) convertView.findViewById(R.id.group_item_arrow);
            holder.group_item_category = (TextView) convertView.findViewById(R.id.group_item_category);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The arrow is set on every bind so that a recycled group row never keeps another group's
        // arrow.
        if (isExpanded) {
            holder.group_item_arrow.setBackgroundResource(R.mipmap.arrow_down_black);
        } else {
            holder.group_item_arrow.setBackgroundResource(R.mipmap.arrow_up_black);
        }


        holder.group_item_category.setText(groupTitle.get(groupPosition));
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


    /**
     * Caches the arrow and title views of a group row so they are looked up once per inflated row.
     */
    private class GroupHolder {
        ImageView group_item_arrow;
        TextView group_item_category;
    }

    /**
     * Caches a slot row's layout, time label and checkbox image, which are found once when the row
     * is inflated.
     */
    private class ChildHolder {
        RelativeLayout rent_child_layout;
        TextView rent_child_time;
        ImageView rent_child_click;
    }

}
