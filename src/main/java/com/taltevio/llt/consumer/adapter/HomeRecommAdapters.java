/*
 * Shows incubators in a list, each with a name, a prefixed address, a distance in kilometres and a
 * logo. It uses the view-holder pattern on the base adapter's data source. The logo is loaded with
 * office_default as both placeholder and error image.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.HomeIncubatorList;
import com.kanguo.library.adapter.BaseAbsAdapter;

public class HomeRecommAdapters extends BaseAbsAdapter<HomeIncubatorList> {
    public HomeRecommAdapters(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are found once per inflated row and reused through the tag when convertView comes
        // back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.frag_home_recommend_incubator_item, null);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            viewHolder.item_leftImg = (ImageView) convertView.findViewById(R.id.item_leftImg);
            viewHolder.item_incubator_name = (TextView) convertView.findViewById(R.id.item_incubator_name);
            viewHolder.item_incubator_address = (TextView) convertView.findViewById(R.id.item_incubator_address);
            viewHolder.item_incubator_distance = (TextView) convertView.findViewById(R.id.item_incubator_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item_incubator_name.setText(mDataSource.get(position).getIncubator_name());
        // The text after the "地址:" prefix comes from getIncubator_introduce, not from an address
        // field.
        viewHolder.item_incubator_address.setText("地址:" + mDataSource.get(position).getIncubator_introduce());
        // The distance is shown as it is, with "km" appended, so a distance of 2.5 reads "2.5km".
        viewHolder.item_incubator_distance.setText(mDataSource.get(position).getDistance() + "km");

        // Glide fetches the logo asynchronously into the left image.
        Glide.with(mContext).load(mDataSource.get(position).getIncubator_logo()).error(R.mipmap.office_default).placeholder(R.mipmap.office_default).into(viewHolder.item_leftImg);
        return convertView;
    }

    /**
     * Holds the row's child views; layout is looked up but never written in getView.
     */
    private class ViewHolder {
        LinearLayout layout;
        ImageView item_leftImg;
        TextView item_incubator_name;
        TextView item_incubator_address;
        TextView item_incubator_distance;
    }

}
