/*
 * Binds a list of room records to RecyclerView rows, each showing an image, floor text,
 * orientation, area and daily price. Callers hand over the list through update, which replaces the
 * reference and redraws every row. getItemCount treats a null or empty list as zero rows. Row
 * clicks go to an optional listener together with the position the row was bound to.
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
import com.taltevio.llt.consumer.utils.Utils;

import java.util.List;

/**
 * 房型信息
 */
public class RoomInforAdapter extends RecyclerView.Adapter<RoomInforAdapter.RoomInforHolder>{
    /**
     * Held by reference, not copied, and set only through update.
     */
    private List<RoomInfor> mDataSource;
    private Context mContext;
    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnItemClickListner onItemClickListner;
    public RoomInforAdapter(Context context){
        this.mContext = context;
    }
    public void update(List<RoomInfor> infor){
        this.mDataSource = infor;
        notifyDataSetChanged();
    }

    @Override
    public RoomInforHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout attributes on the row's root element in the XML are
        // not applied.
        View view = View.inflate(mContext, R.layout.activity_roominfor_item, null);
        RoomInforHolder holder = new RoomInforHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RoomInforHolder holder, final int position) {
        // The same image serves as placeholder and error fallback: the station default when the
        // record's mansion type equals the literal in the ternary, otherwise the office default.
        Glide.with(mContext)
                .load(mDataSource.get(position).getPic())
                .error(mDataSource.get(position).getMansion_type().equals("工位")?R.mipmap.station_default:R.mipmap.office_default)
                .placeholder(mDataSource.get(position).getMansion_type().equals("工位")?R.mipmap.station_default:R.mipmap.office_default)
                .into(holder.room_item_leftImg);
        holder.room_item_floor.setText(mDataSource.get(position).getStr());
        holder.romm_item_oritention.setText(mDataSource.get(position).getMansion_room_orientation());
        holder.romm_item_area.setText(mDataSource.get(position).getMansion_room_area());
        holder.room_item_money.setText(mDataSource.get(position).getMansion_room_price_day());
        // A fresh listener is attached on each bind, so a recycled row reports the position it was
        // most recently bound to.
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListner!=null)
                onItemClickListner.onItemClickListner(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never runs before update has supplied data.
        return Utils.isCollectionEmpty(mDataSource)?0:mDataSource.size();
    }
    public class RoomInforHolder extends RecyclerView.ViewHolder{
        ImageView room_item_leftImg;
        TextView room_item_floor;
        TextView room_item_floorLevel;
        TextView room_item_room;
        TextView romm_item_oritention;
        TextView romm_item_area;
        TextView room_item_money;
        LinearLayout item_layout;
        public RoomInforHolder(View itemView) {
            super(itemView);
            item_layout=(LinearLayout)itemView.findViewById(R.id.item_layout);
            room_item_leftImg=(ImageView)itemView.findViewById(R.id.room_item_leftImg);
            room_item_floor=(TextView)itemView.findViewById(R.id.room_item_floor);
            room_item_floorLevel=(TextView)itemView.findViewById(R.id.room_item_floorLevel);
            room_item_room=(TextView)itemView.findViewById(R.id.room_item_room);
            romm_item_oritention=(TextView)itemView.findViewById(R.id.romm_item_oritention);
            romm_item_area=(TextView)itemView.findViewById(R.id.romm_item_area);
            room_item_money=(TextView)itemView.findViewById(R.id.room_item_money);
        }
    }
    /**
     * The click handler reads this field at click time, so setting it before or after update
     * affects rows that already exist.
     */
    public void setOnItemClickListner(OnItemClickListner onItemClickListner){
        this.onItemClickListner=onItemClickListner;
    }
}
