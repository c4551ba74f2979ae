/*
 * Binds HomeModule items from the base adapter's mDataSource into grid cells, each showing an icon
 * resource and a service category name. getView inflates frag_home_grid_item only when no cell is
 * offered for reuse. It caches the two child views in a ViewHolder tag, so a recycled cell only
 * needs its data bound again.
 */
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

public class HotServiceAdapter extends BaseAbsAdapter<HomeModule> {

    public HotServiceAdapter(Context context) {
        super(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root's layout params are not applied here; that
            // is what the InflateParams suppression covers.
            convertView = mInflater.inflate(R.layout.frag_home_grid_item, null); 
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.iv_item);
            viewHolder.mText = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getIcon_id is handed straight to setImageResource, so it must hold a valid drawable
        // resource id.
        viewHolder.mImg.setImageResource(mDataSource.get(position).getIcon_id());
        viewHolder.mText.setText(mDataSource.get(position).getService_category_name());
        return convertView;
    }

    private class ViewHolder {
        private ImageView mImg;
        private TextView mText;
    }
}
