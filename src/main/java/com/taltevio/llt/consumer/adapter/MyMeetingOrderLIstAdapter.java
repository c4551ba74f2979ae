/*
 * Binds meeting-room booking items to rows of the shared order-list layout. Each row shows the
 * room number as the title, the creation time after a fixed prefix, the content as the
 * description, and a status label chosen from the item's state code. Rows are recycled through a
 * ViewHolder held in the view tag, so each getView call rewrites all four TextViews from the item
 * at that position.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.MeetingOrderList;
import com.kanguo.library.adapter.BaseAbsAdapter;

public class MyMeetingOrderLIstAdapter extends BaseAbsAdapter<MeetingOrderList.MeetingOrderItem> {
    public MyMeetingOrderLIstAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A row is inflated and its four TextViews looked up only when the list offers no row to
        // recycle; the holder goes into the tag so later calls skip findViewById.
        if (converView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_order_list, null);
            holder.tittle = (TextView) view.findViewById(R.id.title);
            holder.date = (TextView) view.findViewById(R.id.order_date);
            holder.desc = (TextView) view.findViewById(R.id.order_desc);
            holder.state = (TextView) view.findViewById(R.id.order_state);
            view.setTag(holder);
        } else {
            view = converView;
            holder = (ViewHolder) view.getTag();
        }
        // The state checks are separate ifs on one string, so at most one matches. Code 0 gets a
        // red label and codes 1 to 4 get the font_color_66 resource; a null state throws on
        // equals.
        if (mDataSource.get(position).state.equals("0")) {
            holder.state.setText("已预订");
            holder.state.setTextColor(Color.parseColor("#d1392b"));
        }
        if (mDataSource.get(position).state.equals("2")) {
            holder.state.setText("无效");
            holder.state.setTextColor(mContext.getResources().getColor(R.color.font_color_66));
        }
        if (mDataSource.get(position).state.equals("3")) {
            holder.state.setText("退款中");
            holder.state.setTextColor(mContext.getResources().getColor(R.color.font_color_66));
        }
        if (mDataSource.get(position).state.equals("4")) {
            holder.state.setText("退款完成");
            holder.state.setTextColor(mContext.getResources().getColor(R.color.font_color_66));
        }
        if (mDataSource.get(position).state.equals("1")) {
            holder.state.setText("已完成");
            holder.state.setTextColor(mContext.getResources().getColor(R.color.font_color_66));
        }

        holder.tittle.setText(mDataSource.get(position).room_number);
        holder.date.setText("提交时间:" + mDataSource.get(position).create_time);
        holder.desc.setText(mDataSource.get(position).content);
        view.setTag(holder);

        return view;
    }

    public class ViewHolder {
        TextView tittle, date, desc, state;

    }
}
