/*
 * Shows recommended rooms in a RecyclerView: building name, floor, room number, type, daily price
 * with a fixed "天" unit, and a picture. The fallback picture depends on the room type: a type
 * equal to "工位" uses station_default, and any other type uses office_default, both as placeholder
 * and error image. update stores the caller's list and redraws every row. Row clicks go to the
 * OnItemClickListner with the row's position at bind time.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.RoomInfor;

import java.util.List;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.HomeRecommendAdapterHolder> {
    private Context mContext;
    private List<RoomInfor> mDataSource;
    private OnItemClickListner onItemClickListner;

    public HomeRecommendAdapter(Context context) {
        this.mContext = context;
    }

    public void update(List<RoomInfor> mData) {

        // The reference is kept as it is, with no copy, so later changes to that list show only
        // after another notify.
        this.mDataSource = mData;
        notifyDataSetChanged();
    }

    @Override
    public HomeRecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root layout params are not applied against the
        // RecyclerView.
        View view = View.inflate(mContext, R.layout.frag_home_recommend_item, null);
        return new HomeRecommendAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeRecommendAdapterHolder holder, final int position) {
        // Binding only happens after update has set a list, because getItemCount returns 0 while
        // mDataSource is null.
        holder.item_floor.setText(mDataSource.get(position).getMansion_name());
        holder.item_floorLevel.setText(mDataSource.get(position).getMansion_floor_name());
        holder.item_room.setText(mDataSource.get(position).getNo());
        // getMansion_type also chooses the fallback image below, so a null type would fail in that
        // equals check.
        holder.item_station.setText(mDataSource.get(position).getMansion_type());
        holder.item_money.setText(mDataSource.get(position).getMansion_room_price_day());
        // The price unit is always per day, whatever the room type.
        holder.item_time_units.setText("天");
        /**
         * 加载默认图片时的判断
         */
        Glide.with(mContext).load(mDataSource.get(position).getPic()).error(mDataSource.get(position).getMansion_type().equals("工位") ? R.mipmap.station_default : R.mipmap.office_default).placeholder(mDataSource.get(position).getMansion_type().equals("工位") ? R.mipmap.station_default : R.mipmap.office_default).into(holder.item_leftImg);
        // A new listener is attached on every bind, replacing the previous one, so the captured
        // position is the one this holder now shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClickListner(view, position);
                }
            }
        });

    }

    /**
     * A null list counts as empty, so the RecyclerView can lay out before the first update.
     */
    @Override
    public int getItemCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    /**
     * Finds the row's child views once, when the holder is created.
     */
    class HomeRecommendAdapterHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView item_leftImg;
        TextView item_floor;
        TextView item_floorLevel;
        TextView item_room;
        TextView item_station;
        TextView item_money;
        TextView item_time_units;

        public HomeRecommendAdapterHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            item_leftImg = (ImageView) itemView.findViewById(R.id.item_leftImg);
            item_floor = (TextView) itemView.findViewById(R.id.item_floor);
            item_floorLevel = (TextView) itemView.findViewById(R.id.item_floorLevel);
            item_room = (TextView) itemView.findViewById(R.id.item_room);
            item_station = (TextView) itemView.findViewById(R.id.item_station);
            item_money = (TextView) itemView.findViewById(R.id.item_money);
            item_time_units = (TextView) itemView.findViewById(R.id.item_time_units);
        }


    }

    /**
     * Replaces any previous listener; with null, row clicks are ignored.
     */
    public void setOnItemClickListner(OnItemClickListner listner) {
        this.onItemClickListner = listner;
    }

}
