/*
 * Lays out a chat thread from MessageDetail items, putting each message on the company side or the
 * user's side. A member id of "0" picks the company side and any other id picks the user's side.
 * Both sides carry the logo from getService_content_logo, and each side has its own fallback
 * image. There are two ways to replace the data: update refreshes the list, while updates only
 * swaps the data and leaves the refresh to the caller.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.MessageDetail;
import com.kanguo.library.adapter.BaseAbsAdapter;

import java.util.List;

public class ChatAdapter extends BaseAbsAdapter<MessageDetail> {
    public ChatAdapter(Context context) {
        super(context);
    }

    /**
     * Clears and refills the shared list but does not call notifyDataSetChanged, so the caller
     * must refresh the list view itself before the new rows appear. A null argument leaves the
     * list empty.
     */
    public void updates(List<MessageDetail> firstdatas) {
        mDataSource.clear();
        if (firstdatas != null)
            mDataSource.addAll(firstdatas);
    }

    @Override
    public void update(List<MessageDetail> firstdatas) {
        // Same replacement as updates, followed by a refresh of the list view.
        mDataSource.clear();
        if (firstdatas != null)
            mDataSource.addAll(firstdatas);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up once per inflated row and kept in the tag, so a recycled
        // convertView reuses its ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.chat_item, null);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.iv_me = (ImageView) convertView.findViewById(R.id.iv_me);
            holder.iv_company = (ImageView) convertView.findViewById(R.id.iv_company);
            holder.chat_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both avatar views have their visibility set on every bind, because a recycled row may
        // still show the other side from its last message.
        if (mDataSource.get(position).getMember_id().equals("0")) {
            holder.iv_company.setVisibility(View.VISIBLE);
            holder.iv_me.setVisibility(View.GONE);
            Glide.with(mContext).load(mDataSource.get(position).getService_content_logo()).error(R.mipmap.company_icon_for_login).placeholder(R.mipmap.company_icon_for_login).into(holder.iv_company);
        } else {
            holder.iv_me.setVisibility(View.VISIBLE);
            holder.iv_company.setVisibility(View.GONE);
            Glide.with(mContext).load(mDataSource.get(position).getService_content_logo()).error(R.mipmap.company_icon_error).placeholder(R.mipmap.company_icon_error).into(holder.iv_me);
        }
        holder.chat_content.setText(mDataSource.get(position).getMessage());
        holder.date.setText(mDataSource.get(position).getCreate_time());
        return convertView;
    }

    /**
     * Caches one row's child views so they are not looked up again on reuse.
     */
    public class ViewHolder {
        TextView date;
        ImageView iv_me;
        ImageView iv_company;
        TextView chat_content;
    }
}
