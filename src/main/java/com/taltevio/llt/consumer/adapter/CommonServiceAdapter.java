/*
 * Shows news items in a RecyclerView with a title, content and a formatted time for each. The
 * adapter itself is the click listener for every row. Each row's layout carries its position as a
 * tag, and onClick reads that tag back and forwards it to the OnItemClickListner. update swaps in
 * a whole new list, and changeOneItem rebinds a single row.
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
import com.taltevio.llt.consumer.model.NewsListModle;
import com.kanguo.library.utils.DateFormat;

import java.util.List;

public class CommonServiceAdapter extends RecyclerView.Adapter<CommonServiceAdapter.CommontServiceHolder> implements View.OnClickListener {

    private Context mContext;
    private List<NewsListModle.NewsItem> mCurentList;
    private OnItemClickListner onItemClickListner;

    public CommonServiceAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public CommontServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the root layout params in the XML are not
        // applied against the RecyclerView.
        View view = View.inflate(mContext, R.layout.common_service_item, null);
        return new CommontServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(CommontServiceHolder holder, final int position) {
        // Binding only happens when getItemCount is above zero, which means mCurentList was set by
        // update.
        holder.common_item_title.setText(mCurentList.get(position).news_title);
        holder.common_item_content.setText(mCurentList.get(position).news_content);
        // The raw news_time goes through DateFormat.getYMDChina before it is shown.
        holder.common_item_time.setText(DateFormat.getYMDChina(mCurentList.get(position).news_time));
        // The tag is refreshed on each bind so that the shared onClick sees the position this
        // holder has now, not the one from its first use.
        holder.common_item_layout.setTag(position);
        holder.common_item_layout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mCurentList == null ? 0 : mCurentList.size();
    }

    /**
     * The Integer cast relies on the tag set in onBindViewHolder; only views bound there have this
     * adapter as their click listener.
     */
    @Override
    public void onClick(View view) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }

    /**
     * Keeps the caller's list reference instead of copying it, then redraws every row.
     */
    public void update(List<NewsListModle.NewsItem> frslist) {
        this.mCurentList = frslist;
        notifyDataSetChanged();
    }

    /**
     * Rebinds just the given row, for callers that change one item in place.
     */
    public void changeOneItem(int position) {
        notifyItemChanged(position);
    }


    /**
     * Looks up the row's four child views once, when the holder is created.
     */
    class CommontServiceHolder extends RecyclerView.ViewHolder {

        RelativeLayout common_item_layout;
        TextView common_item_title;
        TextView common_item_content;
        TextView common_item_time;

        public CommontServiceHolder(View iteView) {
            super(iteView);
            common_item_layout = (RelativeLayout) iteView.findViewById(R.id.common_item_layout);
            common_item_title = (TextView) iteView.findViewById(R.id.common_item_title);
            common_item_content = (TextView) iteView.findViewById(R.id.common_item_content);
            common_item_time = (TextView) iteView.findViewById(R.id.common_item_time);

        }

    }

    public void setOnItemClickListner(OnItemClickListner listner) {
        this.onItemClickListner = listner;
    }
}
