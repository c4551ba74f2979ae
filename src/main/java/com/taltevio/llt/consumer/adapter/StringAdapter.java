/*
 * Displays plain strings, one per row, reusing each row's text view through a holder kept in the
 * view tag. The data list and context come from the base adapter.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.kanguo.library.adapter.BaseAbsAdapter;

public class StringAdapter extends BaseAbsAdapter<String> {
    public StringAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only the first time; recycled rows get their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_item, null);
            holder = new ViewHolder();
            holder.groupItem = ((TextView) convertView.findViewById(R.id.pop_tv));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each string is set whole, with no truncation.
        holder.groupItem.setText(mDataSource.get(position));
        return convertView;
    }
    class ViewHolder {
        TextView groupItem;
    }
}
