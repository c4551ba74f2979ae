/*
 * Lists message-center entries built from MailItem data, each row showing a picture loaded by
 * Glide and a name. update replaces the list and redraws it, and the count stays zero until a list
 * is given. Row clicks go through the adapter's own onClick, which passes the view and the
 * position kept in the row's tag to the listener from setOnItemClickListner.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.MailModle;
import com.kanguo.library.utils.Utils;

import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.CommontServiceHolder> implements View.OnClickListener{

    private Context mContext;
    private List<MailModle.MailItem> mCurentList;
    private OnItemClickListner onItemClickListner;

    public MessageCenterAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public CommontServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without the parent, so the row gets no layout params from the RecyclerView at
        // this point.
        View mainView = View.inflate(mContext, R.layout.message_center_item, null);
        return new CommontServiceHolder(mainView);
    }

    @Override
    public void onBindViewHolder(CommontServiceHolder holder, int position) {
        // The URL is the fixed host prefix followed by the item's pic path; each bind starts a new
        // load into the reused icon view, so the row shows the current item's picture.
        Glide.with(mContext)
                .load("http://img.example"+mCurentList.get(position).pic)
                .into(holder.message_icon);
        holder.item_title.setText(mCurentList.get(position).name);
        // The position goes into the tag so that the one shared onClick can tell which row was
        // tapped; it is set again on each bind because holders move between positions.
        holder.common_item_layout.setTag(position);
        holder.common_item_layout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so onBindViewHolder is not reached before update supplies
        // data.
        return Utils.isCollectionEmpty(mCurentList) ? 0 : mCurentList.size() ;
    }

    @Override
    public void onClick(View v) {
        if(onItemClickListner!=null){
            // The cast depends on the Integer tag from onBindViewHolder; without a listener, the
            // click is ignored.
            onItemClickListner.onItemClickListner(v, (Integer)v.getTag());
        }
    }

    class CommontServiceHolder extends RecyclerView.ViewHolder {

        RelativeLayout common_item_layout;
        ImageView message_icon;
        TextView item_title;
        TextView messageNum;
        TextView item_content;
        TextView item_price;

        public CommontServiceHolder(View itemView) {
            super(itemView);
            common_item_layout=(RelativeLayout)itemView.findViewById(R.id.common_item_layout);
            message_icon = (ImageView) itemView.findViewById(R.id.message_icon);
            messageNum=(TextView)itemView.findViewById(R.id.messageNum);
            item_title=(TextView)itemView.findViewById(R.id.item_title);
            item_price = (TextView) itemView.findViewById(R.id.item_price);
            item_content = (TextView) itemView.findViewById(R.id.item_content);
        }
    }
    /**
     * The list is kept by reference, so a change made to it later needs another notify call before
     * it shows.
     */
    public void update(List<MailModle.MailItem> list){
        this.mCurentList=list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner){
        this.onItemClickListner=onItemClickListner;
    }
}
