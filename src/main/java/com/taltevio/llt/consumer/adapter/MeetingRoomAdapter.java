/*
 * Shows meeting rooms as a single-choice RecyclerView list and marks the selected room with a
 * right-hand icon. The selection lives in each PropertyRoom's select flag: tapping a row clears
 * the flag on every room, sets it on the tapped one and redraws the list. updataSource replaces
 * the list and getDataSource hands back that same list, so a caller can find the chosen room from
 * the flags.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.PropertyRoom;
import com.taltevio.llt.consumer.utils.Utils;

import java.util.List;

public class MeetingRoomAdapter extends RecyclerView.Adapter<MeetingRoomAdapter.MeetingRoomHolder>{
    private Context mContext;
    private List<PropertyRoom> list;
    private OnItemClickListner onItemClickListner;


    public MeetingRoomAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public void updataSource(List<PropertyRoom> list){
        this.list=list;
        notifyDataSetChanged();
    }
    public List<PropertyRoom> getDataSource(){
        return list;
    }
    @Override
    public MeetingRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without the parent, so the row takes no layout params from the RecyclerView
        // here.
        View mainView = View.inflate(mContext, R.layout.meeting_room_item, null);
        return new MeetingRoomHolder(mainView);
    }

    @Override
    public void onBindViewHolder(final MeetingRoomHolder holder, final int position) {
        holder.item_name.setText(list.get(position).getRoom_name());
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the room is
        // selected.
        if(list.get(position).isSelect()){
            holder.item_right_icon.setVisibility(View.VISIBLE);
        }else{
            holder.item_right_icon.setVisibility(View.INVISIBLE);
        }
        holder.item.setTag(position);
        // The listener captures the position at bind time, and notifyDataSetChanged rebinds the
        // rows, so the captured positions are set again after each change. Example: with three
        // rooms and a tap on row 2, rooms 0 and 1 become false and room 2 becomes true.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<list.size();i++){
                    list.get(i).setSelect(false);
                }
                list.get(position).setSelect(true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero while no list has been set, so binding never reads a null list.
        return Utils.isCollectionEmpty(list) ? 0 : list.size() ;
    }


    class MeetingRoomHolder extends RecyclerView.ViewHolder {

        RelativeLayout item;
        TextView item_name;
        ImageView item_right_icon;
        public MeetingRoomHolder(View itemView) {
            super(itemView);
            item=(RelativeLayout)itemView.findViewById(R.id.item);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            item_right_icon = (ImageView) itemView.findViewById(R.id.item_right_icon);
        }
    }
    public void setOnItemClickListner(OnItemClickListner onItemClickListner){
        this.onItemClickListner=onItemClickListner;
    }
}
