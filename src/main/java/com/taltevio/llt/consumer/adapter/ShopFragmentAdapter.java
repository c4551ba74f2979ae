/*
 * Shows shops in a list with a logo, name, opening time, shortened address and distance. Rows are
 * recycled through a tagged holder and built with the inherited inflater, context and data list.
 * Distance appears only when location permission is granted, checked each time a row is bound.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.ShopModel;
import com.taltevio.llt.consumer.utils.PermissionUtils;
import com.taltevio.llt.consumer.utils.Utils;
import com.kanguo.library.adapter.BaseAbsAdapter;

public class ShopFragmentAdapter extends BaseAbsAdapter<ShopModel> {

    public ShopFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.shop_fragment_item, null);
            holder.item_leftImg= (ImageView) convertView.findViewById(R.id.item_leftImg);
            holder.item_floor= (TextView) convertView.findViewById(R.id.item_floor);
            holder.item_open_time= (TextView) convertView.findViewById(R.id.item_open_time);
            holder.item_money= (TextView) convertView.findViewById(R.id.item_money);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The stored logo value is appended to a fixed base address, so it must be a path relative
        // to that host. The default shop image shows while the logo loads.
        Glide.with(mContext)
                .load("http://shop-images.example" + mDataSource.get(position).company_logo)
                .placeholder(R.mipmap.shop_default_img)
                .into(holder.item_leftImg);

        holder.item_floor.setText(mDataSource.get(position).company_name);
        // A null or empty opening time becomes an empty string, so a recycled row never keeps the
        // previous shop's text.
        final String openTimeStr = TextUtils.isEmpty(mDataSource.get(position).company_opening_time) ? "" : mDataSource.get(position).company_opening_time;
        holder.item_open_time.setText(openTimeStr);
        final String address = TextUtils.isEmpty(mDataSource.get(position).company_address) ? "" : mDataSource.get(position).company_address;
        // Addresses over 10 characters show the first 10 plus "...", so a 15-character address
        // becomes 13 characters; a null address shows empty.
        if (!TextUtils.isEmpty(address) && address.length()>10){
            holder.item_money.setText(mDataSource.get(position).company_address.substring(0,10)+"...");
        }else {
            holder.item_money.setText(address);
        }
        // The else branch clears the text, so a recycled row shows no stale distance when
        // permission is missing.
        if (PermissionUtils.LocationPermissionGranted()){
            holder.tv_distance.setText(Utils.m2km(mDataSource.get(position).distance));
        }else {
            holder.tv_distance.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView item_leftImg;
        private TextView item_floor;
        private TextView item_open_time;
        private TextView tv_distance;
        private TextView item_money;
    }
}
