/*
 * Fills list rows for feedback entries with a logo, a formatted date, a name and an introduction,
 * taken from the inherited data list. Rows are recycled by keeping a holder in the view's tag, so
 * child lookups run once per inflated row.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.ChatListItem;
import com.kanguo.library.adapter.BaseAbsAdapter;
import com.kanguo.library.utils.DateFormat;

import de.hdodenhof.circleimageview.CircleImageView;

/**评价咨询师的adapter*/
public class ServerfeetbackAdapter extends BaseAbsAdapter<ChatListItem.ChatItem> {

    public ServerfeetbackAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            holder=new ViewHolder();
            // View ids here do not follow the field names: the date is bound to textView5, the
            // company name to textView4 and the introduction to textView8. Check the layout before
            // renaming anything.
            convertView=View.inflate(mContext, R.layout.adapter_server_feetback,null);
            holder.icon_logo=(CircleImageView)convertView.findViewById(R.id.icon_logo);
            holder.date=(TextView)convertView.findViewById(R.id.textView5);
            holder.ratingBar=(RatingBar)convertView.findViewById(R.id.textView6);
            holder.introduce=(TextView)convertView.findViewById(R.id.textView8);
            holder.company=(TextView)convertView.findViewById(R.id.textView4);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // The company icon is both placeholder and error image, so a missing or failing logo still
        // shows an icon.
        Glide.with(mContext)
                .load(mDataSource.get(position).service_content_logo)
                .error(R.mipmap.company_icon_for_login)
                .placeholder(R.mipmap.company_icon_for_login)
                .into(holder.icon_logo);
        holder.date.setText(DateFormat.getYMDSFM(mDataSource.get(position).service_member_lastdateline));
        holder.company.setText(mDataSource.get(position).service_content_name);
        holder.introduce.setText(mDataSource.get(position).service_content_introduce);
        return convertView;
    }
    /**
     * Plain field holder; one instance per inflated row, stored in that row's tag.
     */
    public class ViewHolder{
        CircleImageView icon_logo;
        RatingBar ratingBar;
        TextView date;
        TextView company;
        TextView introduce;
    }
}
