/*
 * Lists payment methods as CommenItem rows with a radio image on the right and tracks one selected
 * position. getView sets each row's label and icon from the method's type name. It then draws the
 * checked radio only on the row whose position equals paytype, which setPaytype changes before it
 * triggers a redraw.
 */
package com.taltevio.llt.consumer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.model.PayModel;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.kanguo.library.adapter.BaseAbsAdapter;

public class PayModleAdapter extends BaseAbsAdapter<PayModel> {
    /**
     * Index of the selected row; -1 means no row is selected.
     */
    private int paytype = -1;


    public PayModleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (converView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.pay_modle_adapter_item, null);
            holder.payWay = (CommenItem) view.findViewById(R.id.pay_way);
            view.setTag(holder);
        } else {
            view = converView;
            holder = (ViewHolder) view.getTag();
        }
        // A type name containing one of the two known keywords gets a fixed label and icon; any
        // other name is shown as it is, with the alipay icon.
        if (mDataSource.get(position).type_name.contains("微信")) {
            holder.payWay.initView(false, true, "微信支付", null, R.mipmap.weipay, R.mipmap.radio_checked);
        } else if (mDataSource.get(position).type_name.contains("支付宝")) {
            holder.payWay.initView(false, false, "支付宝支付", null, R.mipmap.alipay, R.mipmap.radio_check);
        } else {
            holder.payWay.initView(false, false, mDataSource.get(position).type_name, null, R.mipmap.alipay, R.mipmap.radio_check);
        }

        if (paytype == position) {
            holder.payWay.setRightImg(R.mipmap.radio_checked);
        } else {
            holder.payWay.setRightImg(R.mipmap.radio_check);
        }

        return view;
    }

    private class ViewHolder {

        private CommenItem payWay;

    }

    /**
     * A value that matches no position, such as -1, leaves every row showing the unchecked radio
     * after the redraw.
     */
    public void setPaytype(int paytype) {
        this.paytype = paytype;
        notifyDataSetChanged();
    }
}
