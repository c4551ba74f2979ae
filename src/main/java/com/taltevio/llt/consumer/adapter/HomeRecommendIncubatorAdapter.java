/*
 * Shows shops in a RecyclerView with a name, an address, a distance and a logo, and sends row
 * clicks to an OnItemClickListner. Distance text is filled only when
 * PermissionUtils.LocationPermissionGranted returns true; otherwise it is blanked. The logo URL is
 * built by appending company_logo to a fixed host prefix, with shop_default_img as the fallback.
 * update stores the caller's list and redraws every row.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.ShopModel;
import com.taltevio.llt.consumer.utils.PermissionUtils;
import com.taltevio.llt.consumer.utils.Utils;

import java.util.List;

public class HomeRecommendIncubatorAdapter extends RecyclerView.Adapter<HomeRecommendIncubatorAdapter.HomeRecommendAdapterHolder> {
    private Context mContext;
    private List<ShopModel> mDataSource;
    private OnItemClickListner onItemClickListner;

    public HomeRecommendIncubatorAdapter(Context context) {
        this.mContext = context;
    }

    public void update(List<ShopModel> mData) {

        // Keeps the caller's list reference; getItemCount treats a null list as zero rows.
        this.mDataSource = mData;
        notifyDataSetChanged();
    }

    @Override
    public HomeRecommendAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the XML root layout params are not applied.
        View view = View.inflate(mContext, R.layout.frag_home_recommend_incubator_item, null);
        return new HomeRecommendAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeRecommendAdapterHolder holder, final int position) {
        holder.item_incubator_name.setText(mDataSource.get(position).company_name);
        // A null or empty address becomes "", so a recycled row never keeps a previous shop's
        // address.
        holder.item_incubator_address.setText(TextUtils.isEmpty(mDataSource.get(position).company_address) ? "" : mDataSource.get(position).company_address);
        // The permission is checked again on each bind, so rows bound after it is granted show the
        // distance returned by Utils.m2km.
        if (PermissionUtils.LocationPermissionGranted())
            holder.item_incubator_distance.setText(Utils.m2km(mDataSource.get(position).distance));
        else
            holder.item_incubator_distance.setText("");

        // company_logo is a relative path that is joined to the fixed host to form the URL Glide
        // loads.
        Glide.with(mContext).load("http://bw.example" + mDataSource.get(position).company_logo).error(R.mipmap.shop_default_img).placeholder(R.mipmap.shop_default_img).into(holder.item_leftImg);
        // A new listener is attached on every bind, so the position passed on a click matches the
        // shop this holder now shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListner != null) {
                    onItemClickListner.onItemClickListner(view, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataSource == null ? 0 : mDataSource.size();
    }

    /**
     * Looks up the row's child views once, when the holder is built.
     */
    class HomeRecommendAdapterHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        ImageView item_leftImg;
        TextView item_incubator_name;
        TextView item_incubator_address;
        TextView item_incubator_distance;

        public HomeRecommendAdapterHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            item_leftImg = (ImageView) itemView.findViewById(R.id.item_leftImg);
            item_incubator_name = (TextView) itemView.findViewById(R.id.item_incubator_name);
            item_incubator_address = (TextView) itemView.findViewById(R.id.item_incubator_address);
            item_incubator_distance = (TextView) itemView.findViewById(R.id.item_incubator_distance);
        }


    }

    /**
     * Replaces any earlier listener; with null, clicks on rows do nothing.
     */
    public void setOnItemClickListner(OnItemClickListner listner) {
        this.onItemClickListner = listner;
    }

}
