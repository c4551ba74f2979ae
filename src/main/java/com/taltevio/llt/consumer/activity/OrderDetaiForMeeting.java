/*
 * Shows the details of one meeting-room booking and lets the user cancel it. initialize reads the
 * order id from the launch extras, prepares the service list and asks PropertyBiz for the order
 * detail. onResponse then fills every row through reFreshView. Cancelling goes through a
 * confirmation dialog to unsubscribeMeetingOrder, and a Boolean reply triggers a fresh detail
 * request so the page shows the new state. order_id is shared state that initialize must set
 * before the request, the dialog and the re-fetch can use it.
 */
package com.taltevio.llt.consumer.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.ServiceListAdapter;
import com.taltevio.llt.consumer.biz.PropertyBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.MeetingOrderDetail;
import com.taltevio.llt.consumer.model.MeetingOrderList;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.taltevio.llt.consumer.widget.support.FullyLinearLayoutManager;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.DialogUtils;

public class OrderDetaiForMeeting extends BaseActivity implements OnHttpListener, View.OnClickListener {
    /**
     * Created once in initAdapter; reFreshView calls updata on it, so it must exist before a
     * detail response arrives.
     */
    private ServiceListAdapter mAdapter;
    private CommenItem meeting_class;
    private CommenItem ci_meeting_data, ci_meeting_server,
            ci_meeting_number, ci_meeting_pay_state, ci_meeting_payway,
            ci_meeting_facilities, ci_meeting_people, ci_meeting_exit;
    private TextView total_price, meeting_price, tittle, chargeback_price, actually_pay, tv_right;
    private RecyclerView extral_price;
    private PropertyBiz mPropertyBiz = null;
    private Bundle bundle;
    private MeetingOrderDetail mMeetingOrderDetail;
    /**
     * Only used to obtain order_id when the screen is opened from the order list rather than from
     * a notification.
     */
    private MeetingOrderList.MeetingOrderItem mListBean;
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState, String result) {
        setContentView(R.layout.order_detail_meeting);
    }

    /**
     * The label becomes part of the format pattern and only the value fills %s, so the label stays
     * uncoloured and the value is red; ("实付:￥", "120") gives 实付:￥<font color="#ff0000">120.
     */
    private String formateTotalPrize(String left, String right) {
        return String.format(left + "<font color=\"#ff0000\">%s", right);
    }

    @Override
    protected void findView() {
        meeting_price = (TextView) findViewById(R.id.meeting_price);
        total_price = (TextView) findViewById(R.id.total_price);
        tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("退订");
        actually_pay = (TextView) findViewById(R.id.actually_pay);
        chargeback_price = (TextView) findViewById(R.id.chargeback_price);
        extral_price = (RecyclerView) findViewById(R.id.extral_price);
        meeting_class = (CommenItem) findViewById(R.id.ci_meeting_class);
        ci_meeting_data = (CommenItem) findViewById(R.id.ci_meeting_data);
        ci_meeting_server = (CommenItem) findViewById(R.id.ci_meeting_server);
        ci_meeting_number = (CommenItem) findViewById(R.id.ci_meeting_number);
        ci_meeting_pay_state = (CommenItem) findViewById(R.id.ci_meeting_pay_state);
        ci_meeting_payway = (CommenItem) findViewById(R.id.ci_meeting_payway);
        ci_meeting_facilities = (CommenItem) findViewById(R.id.ci_meeting_facilities);
        ci_meeting_people = (CommenItem) findViewById(R.id.ci_meeting_people);
        ci_meeting_exit = (CommenItem) findViewById(R.id.ci_meeting_exit);
    }

    /**
     * Uses tv_right and extral_price, so findView must already have run.
     */
    @Override
    protected void initialize() {
        mPropertyBiz = new PropertyBiz(this);
        mPropertyBiz.setHttpListener(this);
        tv_right.setOnClickListener(this);
        tittle.setText("订单详情");
        bundle = getIntent().getExtras();
        // Without extras nothing is requested and the page keeps its layout defaults.
        if (bundle == null)
            return;
        // Launches from a notification carry the id as a plain string, while list launches carry
        // the whole serialized list item.
        if (bundle.getBoolean("notification", false)) {
            order_id = bundle.getString("order_id");
        } else {
            // A list launch without the item returns before initAdapter, so no request is made and
            // the adapter stays null.
            if (!bundle.containsKey(Constants.PROPERTY_MEETING_ITEM))
                return;
            mListBean = (MeetingOrderList.MeetingOrderItem) bundle
                    .getSerializable(Constants.PROPERTY_MEETING_ITEM);
            order_id = mListBean.order_id;
        }
        // Done before the request so reFreshView never sees a null adapter.
        initAdapter();
        mPropertyBiz.getMeetingOrderDetail(order_id);
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        if (result instanceof MeetingOrderDetail) {
            mMeetingOrderDetail = (MeetingOrderDetail) result;
            if (mMeetingOrderDetail != null)
                reFreshView(mMeetingOrderDetail);
        }
        // The Boolean reply is treated as a successful cancellation; requestCode is not checked,
        // and the detail is fetched again so the state-dependent rows update.
        if (result instanceof Boolean) {
            mPropertyBiz.getMeetingOrderDetail(order_id);
            ToastUtil.show(this, "会议室退订成功，欢迎您下次预约，退款请联系客服");
        }
    }

    private void reFreshView(MeetingOrderDetail data) {
        meeting_class.initView(false, true, "租赁会议室类型", "普通型", 0, 0);
        ci_meeting_number.initView(false, true, "会议室房间号", data.room_number, 0, 0);
        ci_meeting_people.initView(false, true, "容纳人数", data.room_headcount + "人", 0, 0);
        ci_meeting_facilities.initView(false, true, "配套设施", data.room_remark, 0, 0);
        // Drops the first and last characters of the string form, so text like "[09:00, 10:00]"
        // shows as 09:00, 10:00; a string shorter than two characters makes substring throw.
        String meetData = data.room_time.toString();
        ci_meeting_data.initView(false, true, "租用时间", data.book_time + " " + meetData.substring(1, meetData.length() - 1), 0, 0);
        // The payment-method row is hidden when no method is recorded and shown otherwise.
        if (TextUtils.isEmpty(data.pay_method)) {
            ci_meeting_payway.setVisibility(View.GONE);
            ci_meeting_payway.initView(false, true, "支付方式", TextUtils.isEmpty(data.pay_method) ? data.pay_state : data.pay_method, 0, 0);
        } else {
            ci_meeting_payway.setVisibility(View.VISIBLE);
            ci_meeting_payway.initView(false, true, "支付方式", TextUtils.isEmpty(data.pay_method) ? data.pay_state : data.pay_method, 0, 0);
        }
        ci_meeting_pay_state.initView(false, true, "支付状态", data.pay_state, 0, 0);
        // State "1" is the only case where the cancel action in the title bar is offered; the paid
        // amount is shown in red.
        if (data.state.equals("1")) {
            tv_right.setVisibility(View.VISIBLE);
            ci_meeting_exit.setVisibility(View.GONE);
            actually_pay.setText(Html.fromHtml(formateTotalPrize("实付:￥", data.order_actual_payable)));
        } else if (data.state.equals("0")) {
            tv_right.setVisibility(View.GONE);
            ci_meeting_exit.setVisibility(View.GONE);
            actually_pay.setText("应付:￥" + data.order_actual_payable);
        } else {
            tv_right.setVisibility(View.GONE);
            ci_meeting_exit.setVisibility(View.VISIBLE);
            ci_meeting_exit.initView(false, true, "会议室退订", "已退订", 0, 0);
            actually_pay.setText("实付:￥" + data.order_actual_payable);
            chargeback_price.setText(Html.fromHtml(formateTotalPrize("退款:￥", data.order_actual_payable)));
        }
        // A null or empty service list hides the list and marks the extra-service row as no.
        if (data.order_service != null && data.order_service.size() > 0) {
            ci_meeting_server.initView(false, true, "增值服务", "是", 0, 0);
            extral_price.setVisibility(View.VISIBLE);
            mAdapter.updata(data.order_service);
        } else {
            extral_price.setVisibility(View.GONE);
            ci_meeting_server.initView(false, true, "增值服务", "否", 0, 0);
        }
        meeting_price.setText("会议室:￥" + data.room_price);
        total_price.setText(" 总计￥" + data.order_amount_payable);
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        ToastUtil.show(this, error);
    }

    @Override
    public void onClick(View v) {
        // tv_right is the only view given this listener, so any click here means a cancel request,
        // made only after the user confirms; the second dialog button does nothing.
        DialogUtils.showDialog(OrderDetaiForMeeting.this, R.string.exit_meeting_room, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mPropertyBiz.unsubscribeMeetingOrder(order_id, "3");
            }
        }, null);
    }

    private void initAdapter() {
        // The null check keeps repeated calls from replacing the adapter and layout manager.
        if (mAdapter == null) {
            mAdapter = new ServiceListAdapter(this);
            extral_price.setAdapter(mAdapter);
            extral_price.setLayoutManager(new FullyLinearLayoutManager(this));
        }
    }
}
