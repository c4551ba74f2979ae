/*
 * Shows saved search keywords as a list, one text row each. Data and context come from the
 * inherited base adapter fields, and rows are reused through a holder kept in the view's tag.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.SearchKeys;
import com.kanguo.library.adapter.BaseAbsAdapter;

public class SearchHistoryAdapter extends BaseAbsAdapter<SearchKeys> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated and its holder tagged only on first use; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_item, null);
            holder.groupItem = ((TextView) convertView.findViewById(R.id.tv_key));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Keys longer than 10 characters are cut to the first 10 plus "...", so a 12-character key
        // shows 10 characters and then "..."; a key of exactly 10 characters is shown whole.
        if (mDataSource.get(position).getKeys().length()>10){
            holder.groupItem.setText(mDataSource.get(position).getKeys().substring(0,10)+"...");
        }else {
            holder.groupItem.setText(mDataSource.get(position).getKeys());
        }
        return convertView;
    }

    class ViewHolder {
        TextView groupItem;
    }

}
