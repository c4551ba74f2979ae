/*
 * Shows service packages as cards with a title, a price and a content preview, under category
 * headers. A header appears only on the first row of each run of equal category names, so the list
 * must arrive grouped by category for each category to get a single header. The adapter is the
 * click listener for every card. It stores the position in the card's tag and forwards clicks,
 * with that position, to an optional external listener.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.ServicePackage;
import com.kanguo.library.utils.Utils;

import java.util.List;

public class ServicePackageAdapter extends RecyclerView.Adapter<ServicePackageAdapter.CommontServiceHolder>
implements View.OnClickListener{
    private List<ServicePackage> mDataSource;
    private Context mContext;
    private OnItemClickListner onItemClickListner;

    public ServicePackageAdapter(Context context){
        this.mContext=context;
    }
    /**
     * Replaces the list reference and redraws every row; a null list means zero rows.
     */
    public void update(List<ServicePackage> list){
        this.mDataSource=list;
        notifyDataSetChanged();
    }
    @Override
    public CommontServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout attributes on the card's root element are not
        // applied from the XML.
        View view = View.inflate(mContext, R.layout.common_service_item, null);
        CommontServiceHolder holder = new CommontServiceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommontServiceHolder holder, int position) {
        // Visibility is set on every branch because holders are recycled; a header hidden for one
        // row would otherwise stay hidden when the holder is reused.
        if (TextUtils.isEmpty(mDataSource.get(position).getService_category_name())){
            holder.common_item_cotagory_name.setVisibility(View.GONE);
        }else {
            holder.common_item_cotagory_name.setVisibility(View.VISIBLE);
            // For example, categories A, A, B give header "A" at row 0, no header at row 1 and
            // header "B" at row 2. equals is called on the current name, which the empty check
            // above has already shown is non-null.
            if (position>0) {
                if (mDataSource.get(position).getService_category_name().equals(mDataSource.get(position - 1).getService_category_name()))
                    holder.common_item_cotagory_name.setVisibility(View.GONE);
                else
                    holder.common_item_cotagory_name.setText(mDataSource.get(position).getService_category_name());
            }else {
                holder.common_item_cotagory_name.setText(mDataSource.get(position).getService_category_name());
            }
        }
        holder.common_item_title.setText(mDataSource.get(position).getPackage_name());
        // The raw category price string follows a yuan sign, with no formatting and no empty
        // check.
        holder.commen_item_price.setText("￥"+mDataSource.get(position).getService_category_price());
        holder.common_item_content.setText(mDataSource.get(position).getService_category_content());
        // Caps the content preview at three lines.
        holder.common_item_content.setMaxLines(3);
        // This adapter never shows the time field and always shows the price, resetting both on
        // each bind.
        holder.common_item_time.setVisibility(View.GONE);
        holder.commen_item_price.setVisibility(View.VISIBLE);
        // The tag is refreshed on each bind, so a recycled card reports its current position to
        // onClick.
        holder.common_item_layout.setTag(position);
        holder.common_item_layout.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return Utils.isCollectionEmpty(mDataSource)?0:mDataSource.size();
    }

    class CommontServiceHolder extends RecyclerView.ViewHolder{
        RelativeLayout common_item_layout;
        TextView common_item_title;
        TextView common_item_content;
        TextView common_item_time;
        TextView commen_item_price;
        TextView common_item_cotagory_name;
        public CommontServiceHolder(View itemView) {
            super(itemView);
            common_item_layout=(RelativeLayout)itemView.findViewById(R.id.common_item_layout);
            common_item_title=(TextView)itemView.findViewById(R.id.common_item_title);
            common_item_content=(TextView)itemView.findViewById(R.id.common_item_content);
            common_item_cotagory_name=(TextView)itemView.findViewById(R.id.common_item_cotagory_name);
            common_item_time=(TextView)itemView.findViewById(R.id.common_item_time);
            commen_item_price=(TextView)itemView.findViewById(R.id.commen_item_price);
        }
    }
    @Override
    public void onClick(View v) {
        if (onItemClickListner!=null)
            onItemClickListner.onItemClickListner(v,(Integer)v.getTag());
    }
    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }
}
