/*
 * Binds repair orders (ListBean items) to rows of the same order-list layout that meeting bookings
 * use. Each row shows the company name as the title, the creation time formatted by the library's
 * getYMD helper after a fixed prefix, the repair content as the description, and a status label
 * from maintain_state. Rows are recycled through a ViewHolder kept in the view tag, which is
 * stored once when the row is inflated.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.ListBean;
import com.kanguo.library.adapter.BaseAbsAdapter;
import com.kanguo.library.utils.DateFormat;

public class MyOrderLIstAdapter extends BaseAbsAdapter<ListBean> {
    public MyOrderLIstAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row is inflated only when none is offered for reuse; its holder goes into the tag,
        // and recycled rows read it back in the else branch.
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

        // Only maintain_state 1 is shown in red, while 0, 2 and 3 use font_color_66. The checks
        // are independent ifs on one string, so only one can match, and a null maintain_state
        // throws on equals.
        if (mDataSource.get(position).maintain_state.equals("1")) {
            holder.state.setText("维修中");
            holder.state.setTextColor(Color.parseColor("#d1392b"));
        }
        if (mDataSource.get(position).maintain_state.equals("0")) {
            holder.state.setText("未维修");
            holder.state.setTextColor(mContext.getResources().getColor(R.color.font_color_66));
        }
        if (mDataSource.get(position).maintain_state.equals("2")) {
            holder.state.setText("完成未评价");
            holder.state.setTextColor(mContext.getResources().getColor(R.color.font_color_66));
        }
        if (mDataSource.get(position).maintain_state.equals("3")) {
            holder.state.setText("已评价");
            holder.state.setTextColor(mContext.getResources().getColor(R.color.font_color_66));
        }

        holder.tittle.setText(mDataSource.get(position).company_name);
        holder.date.setText("提交时间:" + DateFormat.getYMD(mDataSource.get(position).maintain_create_time));
        holder.desc.setText(mDataSource.get(position).maintain_content);


        return view;
    }

    public class ViewHolder {
        TextView tittle, date, desc, state;

    }
}
