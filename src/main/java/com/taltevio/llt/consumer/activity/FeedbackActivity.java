/*
 * Sends free-text feedback through PropertyBiz, with the title bar's right-hand text acting as the
 * submit control. initialize has to run after findView, because it sets text and a click listener
 * on views that findView looks up. An empty entry is rejected with a toast and no request is sent.
 * A Boolean reply clears the field and opens a result dialog that only its OK button closes.
 */
package com.taltevio.llt.consumer.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.biz.PropertyBiz;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,OnHttpListener{

	private TextView tvTittle;
	private TextView tvRight;
	private EditText editText;
	
	private PropertyBiz mPropertyBiz = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String subModulesName) {
		setContentView(R.layout.activity_feedback);
	}
	@Override
	protected void findView() {
		tvTittle = (TextView)findViewById(R.id.tv_tittle);
		tvRight = (TextView)findViewById(R.id.tv_right);
		editText  = (EditText)findViewById(R.id.editText);
	}
	@Override
	protected void initialize() {
		mPropertyBiz = new PropertyBiz(this);
		mPropertyBiz.setHttpListener(this);
		tvTittle.setText("意见与反馈");
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		String suggest = editText.getText().toString();
		// TextUtils.isEmpty only catches null or zero-length text, so an entry made only of spaces
		// is still sent.
		if (TextUtils.isEmpty(suggest)) {
			ToastUtil.show(this, "请输入反馈内容");
		}else{
			mPropertyBiz.submitSuggestAndFeedBack(suggest);
		}
	}
	@Override
	public void onResponse(Object response, int requestCode) {
		if(response instanceof Boolean){
			// The field is cleared only after the server accepts the feedback, so a failed send
			// keeps the user's text.
			editText.setText("");
			showResultDialog();
		}
	}
	@Override
	public void onFailure(String msg, int errorNo, int requestCode) {
		ToastUtils.showLongTost(this, msg);
	}
	
	public void showResultDialog() {
		// The dialog variable is captured by the OK listener below, which is how that listener can
		// dismiss it.
		Dialog dialog =new Dialog(this, R.style.twoDimensiondialog);
		dialog.setContentView(R.layout.feedback_result_dialog);
		dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Not cancelable, so the back key and outside taps leave it open and only tv_ok dismisses
		// it.
		dialog.setCancelable(false);
		dialog.show();
	}
}
