/*
 * Lists service companies, each with a logo, name, introduction and two consult buttons. The
 * buttons show only when the user type in MainApplication.mDbConfig is 2. Button clicks go to an
 * OnClickCompanyListener, and each one passes the company at the row's current position. The
 * listener can be set through setOnClickListener or by writing the public field directly.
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
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.model.ServiceCompany;
import com.kanguo.library.adapter.BaseAbsAdapter;

public class CommenServerListAdapter extends BaseAbsAdapter<ServiceCompany> {


    public CommenServerListAdapter(Context context) {
        super(context);
    }

    /**
     * May stay null; both click handlers check for null before calling it, so clicks before a
     * listener is set do nothing.
     */
    public OnClickCompanyListener listener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is created with the inflated row and stored in its tag; later binds of a
        // recycled row read it back.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_commen_server_list, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tittle = (TextView) convertView.findViewById(R.id.tittle);
            holder.subTittle = (TextView) convertView.findViewById(R.id.subtittle);
            holder.onlineConsult = (TextView) convertView.findViewById(R.id.onlineConsult);
            holder.callConsult = (TextView) convertView.findViewById(R.id.callConsult);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The logo loads asynchronously, and the same image serves as placeholder and error
        // fallback.
        Glide.with(mContext).load(mDataSource.get(position).getService_content_logo()).error(R.mipmap.company_icon_for_login).placeholder(R.mipmap.company_icon_for_login).into(holder.icon);
        // Empty names clear the title, so a recycled row never shows the previous company's name.
        if (!TextUtils.isEmpty(mDataSource.get(position).getService_content_name()))
            holder.tittle.setText(mDataSource.get(position).getService_content_name());
        else
            holder.tittle.setText("");

        // Same as the title: an empty introduction clears the text the recycled row had.
        if (!TextUtils.isEmpty(mDataSource.get(position).getService_content_introduce()))
            holder.subTittle.setText(mDataSource.get(position).getService_content_introduce());
        else
            holder.subTittle.setText("");

        // Visibility is set in both branches, so a recycled row never keeps the buttons from a
        // different user type.
        if (MainApplication.mDbConfig.getUser_type() == 2) {
            holder.onlineConsult.setVisibility(View.VISIBLE);
            holder.callConsult.setVisibility(View.VISIBLE);
        } else {
            holder.onlineConsult.setVisibility(View.GONE);
            holder.callConsult.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and replaces the old one, so the captured
        // position always matches the company the row now shows.
        holder.onlineConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onConsultCompanyOnline(mDataSource.get(position));
            }
        });

        // Works like the online button, but calls the listener's call-consult method instead.
        holder.callConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onConsultCompanyCall(mDataSource.get(position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView tittle;
        TextView subTittle;
        TextView onlineConsult;
        TextView callConsult;
    }

    /**
     * Implemented by the screen that hosts the list; each method receives the ServiceCompany from
     * the clicked row.
     */
    public interface OnClickCompanyListener {
        void onConsultCompanyOnline(ServiceCompany company);

        void onConsultCompanyCall(ServiceCompany company);
    }

    /**
     * Replaces any earlier listener; passing null turns off both button callbacks.
     */
    public void setOnClickListener(OnClickCompanyListener listener) {
        this.listener = listener;
    }

}
