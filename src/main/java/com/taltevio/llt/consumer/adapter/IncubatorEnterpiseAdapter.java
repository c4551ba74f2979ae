/*
 * Fills a list with enterprise rows, each showing a logo fetched by Glide, a company name and an
 * introduction. getView follows the holder pattern: it inflates adapter_incubator_list only when
 * no convertView is supplied and keeps the three child views in its tag. Every bind sets all three
 * views, so a reused row shows only the current item.
 */
package com.taltevio.llt.consumer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.IncubatorEnterpriseModle;
import com.kanguo.library.adapter.BaseAbsAdapter;

public class IncubatorEnterpiseAdapter extends BaseAbsAdapter<IncubatorEnterpriseModle.EnterpriseItem> {

    public IncubatorEnterpiseAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without the parent, so the row does not pick up layout params from the list
            // at this point.
            convertView = View.inflate(mContext, R.layout.adapter_incubator_list, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tittle = (TextView) convertView.findViewById(R.id.tittle);
            holder.subTittle = (TextView) convertView.findViewById(R.id.subtittle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The logo URL is used as given; big_logo_error shows while loading and also when the load
        // fails.
        Glide.with(mContext)
             .load(mDataSource.get(position).company_logo)
             .error(R.mipmap.big_logo_error)
             .placeholder(R.mipmap.big_logo_error)
             .into(holder.icon); 
        // Empty names are cleared, so a recycled row never keeps the previous row's name; the
        // same applies to the introduction below.
        if (!TextUtils.isEmpty(mDataSource.get(position).company_name)) {
            holder.tittle.setText(mDataSource.get(position).company_name);
        } else {
            holder.tittle.setText("");
        }
        if (!TextUtils.isEmpty(mDataSource.get(position).company_introduce)) {
            holder.subTittle.setText(mDataSource.get(position).company_introduce);
        } else {
            holder.subTittle.setText("");
        }
        return convertView;
    }

    /**
     * Holds the row's logo, name and introduction views, looked up once when the row is inflated.
     */
    class ViewHolder {
        ImageView icon;
        TextView tittle;
        TextView subTittle;
    }
}
