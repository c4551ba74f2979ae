/*
 * Lists service entries as a name and a yuan price per row. Only the first row's name gets an
 * extra prefix label, and every name ends with a colon. updata swaps in a new list and redraws all
 * rows; a null list shows nothing.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.ServiceResponce;
import com.taltevio.llt.consumer.utils.Utils;

import java.util.List;

/**
 *  服务列表
 */
public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ServiceHolder>{
    private Context mContext;
    private List<ServiceResponce> mDataSource;
    public ServiceListAdapter(Context context){
        this.mContext=context;
    }
    public void updata(List<ServiceResponce> list){
        this.mDataSource=list;
        notifyDataSetChanged();
    }
    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        // Inflating against the parent with attachToRoot false keeps the row's XML layout params
        // and leaves attaching the row to the RecyclerView.
        View view=inflater.inflate(R.layout.item_service_list, parent, false);
        ServiceHolder holder=new ServiceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
        // Only position 0 carries the prefix. A service named X shows as the prefix, then X and a
        // colon, at the top, and as X followed by a colon everywhere else.
        if (position==0) {
            holder.service_name.setText("增值服务:" + mDataSource.get(position).getService_name() + ":");
        }else {
            holder.service_name.setText(mDataSource.get(position).getService_name() + ":");
        }
        // An empty or null price shows ￥0.00. Otherwise the raw string is prefixed as is, so "25"
        // shows as ￥25 with no decimals added.
        if (TextUtils.isEmpty(mDataSource.get(position).getService_price())){
            holder.service_price.setText("￥0.00");
        }else {
            holder.service_price.setText("￥"+mDataSource.get(position).getService_price());
        }
    }

    @Override
    public int getItemCount() {
        return Utils.isCollectionEmpty(mDataSource)?0:mDataSource.size();
    }

    public class ServiceHolder extends RecyclerView.ViewHolder{
        private TextView service_name;
        private TextView service_price;
        public ServiceHolder(View itemView) {
            super(itemView);
            service_name=(TextView)itemView.findViewById(R.id.service_name);
            service_price=(TextView)itemView.findViewById(R.id.service_price);

        }
    }
}
