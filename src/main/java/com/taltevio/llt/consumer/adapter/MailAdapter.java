/*
 * Lists mail items in a RecyclerView, each row showing the subject, content and creation time.
 * update swaps in a new list and refreshes every row; until update is first called, the count is
 * zero. Clicks on a row's layout go to the adapter's own onClick, which reads the row position
 * kept in the view's tag and passes it on to the listener set by setOnItemClickListner.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.MailModle;
import com.kanguo.library.utils.Utils;

import java.util.List;

/**
 * 信件
 */
public class MailAdapter extends RecyclerView.Adapter<MailAdapter.CommontServiceHolder> implements View.OnClickListener{

    private Context mContext;
    private List<MailModle.MailItem> mCurentList;
    private OnItemClickListner onItemClickListner;

    public MailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public CommontServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without the parent, so the row gets no RecyclerView layout params from it at
        // inflation.
        View mainView = View.inflate(mContext, R.layout.common_service_item, null);
        return new CommontServiceHolder(mainView);
    }

    @Override
    public void onBindViewHolder(CommontServiceHolder holder, int position) {
        holder.common_item_title.setText(mCurentList.get(position).mail_subject);
        holder.common_item_content.setText(mCurentList.get(position).mail_content);
        holder.common_item_time.setText(mCurentList.get(position).mail_create_time);
        // The bound position is stored as the tag so that the single shared onClick can tell rows
        // apart; it is written again on each bind because holders are reused for other positions.
        holder.common_item_layout.setTag(position);
        holder.common_item_layout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so onBindViewHolder never reads the list before update has
        // supplied one.
        return Utils.isCollectionEmpty(mCurentList) ? 0 : mCurentList.size() ;
    }

    @Override
    public void onClick(View v) {
        if(onItemClickListner!=null){
            // The cast depends on the Integer tag set in onBindViewHolder; a click that arrives
            // before any listener is set is dropped.
            onItemClickListner.onItemClickListner(v, (Integer)v.getTag());
        }
    }

    class CommontServiceHolder extends RecyclerView.ViewHolder {

        RelativeLayout common_item_layout;
        TextView common_item_title;
        TextView common_item_content;
        TextView common_item_time;
        public CommontServiceHolder(View itemView) {
            super(itemView);
            common_item_layout=(RelativeLayout)itemView.findViewById(R.id.common_item_layout);
            common_item_title = (TextView) itemView.findViewById(R.id.common_item_title);
            common_item_content = (TextView) itemView.findViewById(R.id.common_item_content);
            common_item_time = (TextView) itemView.findViewById(R.id.common_item_time);
        }
    }
    /**
     * The list is kept by reference; later changes to it only show after another notify call.
     */
    public void update(List<MailModle.MailItem> list){
        this.mCurentList=list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner){
        this.onItemClickListner=onItemClickListner;
    }
}
