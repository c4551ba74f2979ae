package com.taltevio.llt.consumer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.HomeModule;
import com.kanguo.library.adapter.BaseAbsAdapter;

/**
 * Same grid rendering as HotServiceAdapter, using the same item layout.
 */
public class MoreHotServiceAdapter extends BaseAbsAdapter<HomeModule> {

    public MoreHotServiceAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.frag_home_grid_item, null);
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.iv_item);
            viewHolder.mText = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getIcon_id() must be a valid drawable resource id.
        viewHolder.mImg.setImageResource(mDataSource.get(position).getIcon_id());
        viewHolder.mText.setText(mDataSource.get(position).getService_category_name());
        return convertView;
    }

    private class ViewHolder {
        private ImageView mImg;
        private TextView mText;
    }
}
