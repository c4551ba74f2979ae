/*
 * Collects three ratings for a property repair item and submits them through PropertyBiz. findView
 * wires the three rating bars and the submit button to this activity. initialize reads the
 * ListBean from the intent extras and creates the PropertyBiz only when that extra is present.
 * onRatingChanged keeps the score fields and their labels in step with the bars, and onClick sends
 * the current scores. A Boolean reply hides the submit button and sends a refresh broadcast.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.biz.PropertyBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.ListBean;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener,
		RatingBar.OnRatingBarChangeListener ,OnHttpListener{

	private RatingBar rb_service, rb_quality, rb_attitude;
	private TextView tv_service, tv_quality, tv_attitude,tv_tittle;
	private Button btn_submit;
	/**
	 * Each score starts at 5, so a bar the user never touches is submitted as 5.
	 */
	private int srvice_score = 5;// 服务水平
	private int quality_score = 5;// 工作质量
	private int attitude_score = 5;// 工作态度
	private ListBean mListBean;
	/**
	 * initialize replaces this with the item's id; it keeps this value only when the item extra is
	 * missing, and then onClick sends nothing.
	 */
	private String mRepairId = "2";
	private PropertyBiz mPropertyBiz;
	private Bundle bundle;


	@Override
	protected void onCreate(Bundle savedInstanceState, String subModulesName) {
		setContentView(R.layout.activity_evaluate);
	}

	@Override
	protected void findView() {
		tv_tittle = (TextView)findViewById(R.id.tv_tittle);
		rb_service =(RatingBar)findViewById(R.id.rb_service);
		rb_quality = (RatingBar)findViewById(R.id.rb_quality);
		rb_attitude = (RatingBar)findViewById(R.id.rb_attitude);
		tv_service = (TextView)findViewById(R.id.tv_service);
		tv_quality = (TextView)findViewById(R.id.tv_quality);
		tv_attitude = (TextView)findViewById(R.id.tv_attitude);
		btn_submit = (Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		rb_service.setOnRatingBarChangeListener(this);
		rb_quality.setOnRatingBarChangeListener(this);
		rb_attitude.setOnRatingBarChangeListener(this);
		tv_tittle.setText("评价");
		
	}

	@Override
	protected void initialize() {
		bundle = getIntent().getExtras();
		// Returning early leaves mPropertyBiz null, which is what onClick checks before
		// submitting.
		if(bundle == null || !bundle.containsKey(Constants.PROPERTY_REPAIR_ITEM)){
			return;
		}
		mListBean = (ListBean) bundle.getSerializable(Constants.PROPERTY_REPAIR_ITEM);
		mRepairId =  mListBean.id;
		mPropertyBiz = new PropertyBiz(this);
		mPropertyBiz.setHttpListener(this);
	}

	@Override
	public void onClick(View v) {
		// Without the repair item there is nothing to rate, so nothing is sent.
		if(mPropertyBiz != null){
			mPropertyBiz.submitPropertyRepairEvaluate(mRepairId,srvice_score,quality_score,attitude_score);
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// The float rating is truncated, so 3.5 becomes 3 before it is stored and shown with the 分
		// suffix.
		int scoure = (int) rating;
		// All three bars share this listener, so the bar's view id picks which score and label to
		// update; any other id changes nothing.
		switch (ratingBar.getId()) {
		case R.id.rb_attitude:
			attitude_score = scoure;
			tv_attitude.setText(String.valueOf(scoure) + "分");
			break;
		case R.id.rb_service:
			tv_service.setText(String.valueOf(scoure) + "分");
			srvice_score = scoure;
			break;
		case R.id.rb_quality:
			tv_quality.setText(String.valueOf(scoure) + "分");
			quality_score = scoure;
			break;
		default:
			break;
		}

	}
	
	

	@Override
	public void onResponse(Object response, int requestCode) {
		// Only a Boolean reply counts as success; any other object leaves the screen as it is.
		if(response instanceof Boolean){
			ToastUtil.show(this, "评价已提交");
			// With the button gone, the same evaluation can't be submitted again from this screen.
			btn_submit.setVisibility(View.GONE);
			sendBroadcast(Constants.need_refresh_evaluate_oorder);
		}
	}

	@Override
	public void onFailure(String msg, int errorNo, int requestCode) {
		ToastUtil.show(this, msg);
	}
}
