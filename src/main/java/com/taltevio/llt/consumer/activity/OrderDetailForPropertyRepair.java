/*
 * Shows the detail of one repair request and offers an evaluation when the repair is done.
 * initialize takes the order id from the launch extras and requests the detail from PropertyBiz.
 * The returned ListBean replaces the stored item, and initOrder fills three rows from it, choosing
 * the status text and the evaluate button's visibility from maintain_state. The button opens
 * EvaluateActivity with that item, and a refresh broadcast afterwards marks the order as evaluated
 * without fetching it again.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.biz.PropertyBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.ListBean;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;

public class OrderDetailForPropertyRepair extends BaseActivity implements View.OnClickListener, OnHttpListener {
    private CommenItem meeting_class;
    private CommenItem ci_meeting_number, ci_meeting_people;
    private View submit;
    private PropertyBiz mPropertyBiz = null;
    private Bundle bundle;
    private ListBean mListBean;
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState, String result) {
        setContentView(R.layout.order_property_repair);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.tv_tittle)).setText("订单详情");
        meeting_class = (CommenItem) findViewById(R.id.ci_meeting_class);
        ci_meeting_number = (CommenItem) findViewById(R.id.ci_meeting_number);
        ci_meeting_people = (CommenItem) findViewById(R.id.ci_meeting_people);
        // The evaluate button is the only view wired to onClick.
        submit = findViewById(R.id.btn_evaluate);
        submit.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Without extras nothing is requested, and mPropertyBiz stays null.
        bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        if (bundle.containsKey("id"))
            order_id = bundle.getString("id");
        // When both keys are present, the serialized item's id overrides the plain "id" extra;
        // with neither, the request is sent with a null id.
        if (bundle.containsKey(Constants.PROPERTY_REPAIR_ITEM)) {
            mListBean = (ListBean) bundle
                    .getSerializable(Constants.PROPERTY_REPAIR_ITEM);
            order_id = mListBean.id;
        }
        mPropertyBiz = new PropertyBiz(this);
        mPropertyBiz.setHttpListener(this);
        mPropertyBiz.getMaintainDetail(order_id);
    }

    private void initOrder() {
        meeting_class.initView(false, true, "报修公司", mListBean.company_name, 0, 0);
        ci_meeting_number.initView(false, true, "报修内容", mListBean.maintain_content, 0, 0);
        // The four checks are independent; a state outside "0" to "3" leaves the status row and
        // button as the layout set them. Only "2" (completed) shows the evaluate button.
        if (mListBean.maintain_state.equals("0")) {
            ci_meeting_people.initView(false, true, "维修状态", "未维修", 0, 0);
            submit.setVisibility(View.GONE);
        }
        if (mListBean.maintain_state.equals("1")) {
            ci_meeting_people.initView(false, true, "维修状态", "维修中", 0, 0);
            ci_meeting_people.setRightTextColor(R.color.color_text_d1392b);
            submit.setVisibility(View.GONE);
        }
        if (mListBean.maintain_state.equals("2")) {
            ci_meeting_people.initView(false, true, "维修状态", "已完成", 0, 0);
            submit.setVisibility(View.VISIBLE);
        }
        if (mListBean.maintain_state.equals("3")) {
            ci_meeting_people.initView(false, true, "维修状态", "已评价", 0, 0);
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The button becomes visible only through initOrder, so by the time it can be clicked
        // mListBean holds the fetched item.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constants.PROPERTY_REPAIR_ITEM, mListBean);
        startIntent(EvaluateActivity.class, bundle);
    }

    @Override
    protected void onReceiveBroadcast(int action, Bundle bundle) {
        super.onReceiveBroadcast(action, bundle);
        // the repair order has been evaluated
        if (action == Constants.need_refresh_evaluate_oorder) {
            // Only the views change; mListBean keeps its old maintain_state.
            ci_meeting_people.initView(false, true, "维修状态", "已评价", 0, 0);
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // Replies of any other type are ignored.
        if (result instanceof ListBean) {
            mListBean = (ListBean) result;
            initOrder();
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
        ToastUtil.show(this, error);
    }
}
