/*
 * Shows and edits the signed-in user's profile: avatar, name, sex, mobile number and company name,
 * all read from MainApplication.mDbConfig. Taps go through onClick, which opens other screens, the
 * avatar picker popup, the sex chooser popup or the exit dialog. An avatar goes from camera or
 * gallery to onActivityResult, then to a 720x720 crop, is saved to external storage and is sent
 * with mUserBiz.uploadHead; the HEAD_REQUEST_CODE response stores the new path and reloads the
 * image. A sex change is sent under request code 2121, and its response writes the server's value
 * back to mDbConfig.
 */
package com.taltevio.llt.consumer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.UserResponse;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.utils.UploadHeadUtils;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.taltevio.llt.consumer.widget.ExitDialog;
import com.taltevio.llt.consumer.widget.ShadowDismissPopupWindow;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.DialogUtils;
import com.kanguo.library.utils.FileUtil;
import com.vendor.library.utils.imageloader.core.DisplayImageOptions;
import com.vendor.library.utils.imageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 我的账户
 *
 *
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener,OnHttpListener{
	/**
	 * Request codes for the picker and crop screens, matched in onActivityResult; both pickers
	 * start the crop with CROP_FROM_CAMERA_Big, so the cropped image always arrives in that third
	 * case.
	 */
	private final int PICK_FROM_CAMERA = 0x001;
	private final int PICK_FROM_FILE = 0x002;
	private final int CROP_FROM_CAMERA_Big = 0x003;
	
	/**
	 * Codes registered with mUserBiz.addRequestCode and matched again in onResponse to tell which
	 * server reply arrived.
	 */
	private final int HEAD_REQUEST_CODE = 4;
	private final int HEAD_REQUEST_CODE_NAME = 5;
	private final int HEAD_REQUEST_CODE_SEX = 6;
	
	private CircleImageView head_icon;
	private CommenItem CICustomerMobile;
	private TextView tv_company_name,tittle;
	private TextView account_name,account_sex;
	private TextView btn_quit;
	private DisplayImageOptions imageOptiions;
	public boolean isOpen;
	/**
	 * Sex chooser popup, built anew on each rl_pwd tap; the option cases in onClick dismiss it if
	 * it is showing.
	 */
	private PopupWindow mLoginChoosePop;
	/**
	 * Avatar picker, created on the first head tap and then reused; onActivityResult reads its
	 * dropFile and mImageCaptureUri, so it must exist before any picker result comes back.
	 */
	private ShadowDismissPopupWindow mPopWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState,String TAG) {
		setContentView(R.layout.my_account);
	}

	@Override
	protected void findView() {
		CICustomerMobile=(CommenItem) findViewById(R.id.ci_mobile);
		CICustomerMobile.setOnClickListener(this);
		tv_company_name=(TextView) findViewById(R.id.tv_company_name);
		tittle=(TextView) findViewById(R.id.tv_tittle);
		tittle.setText("个人信息");
		btn_quit=(TextView) findViewById(R.id.btn_quit);
		btn_quit.setOnClickListener(this);
		findViewById(R.id.rl_head).setOnClickListener(this);
		findViewById(R.id.rl_name).setOnClickListener(this);
		findViewById(R.id.rl_pwd).setOnClickListener(this);
		head_icon=(CircleImageView) findViewById(R.id.head_icon);
		account_name=(TextView) findViewById(R.id.tv_acconut_name);
		// The view with id tv_change_pwd shows the sex label, and the matching rl_pwd row opens
		// the sex chooser.
		account_sex=(TextView) findViewById(R.id.tv_change_pwd);
		// Company name is set once here and, unlike name, sex and mobile, is not reread in
		// onStart.
		tv_company_name.setText(MainApplication.mDbConfig.getCompany_name());
	}
	
	private UserBiz mUserBiz=null;
	@Override
	protected void initialize() {
		// Results of every UserBiz request come back to this activity's onResponse or onFailure.
		mUserBiz=new UserBiz(this);
		mUserBiz.setHttpListener(this);
		// The default logo covers empty, failed and loading states, so initAcount can pass an
		// empty string when no avatar is stored.
		imageOptiions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.mipmap.default_user_logo)
			.showImageOnFail(R.mipmap.default_user_logo)
			.showImageOnLoading(R.mipmap.default_user_logo) 
			.build();
		initAcount();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs in onStart so that a number changed in ModifyMobileActivity shows on return.
		CICustomerMobile.initView(false, true, "修改手机号码", MainApplication.mDbConfig.getUserMobile(), 0,R.mipmap.next);
		updateUserInfo();
	}
	
	
	public void updateUserInfo(){
		account_name.setText(MainApplication.mDbConfig.getUserName());
		// Sex is stored as a string and parsed here: 0 shows unset, 1 male, 2 female. Any other
		// number leaves the label unchanged, and a non-numeric string throws
		// NumberFormatException.
		switch (Integer.valueOf(MainApplication.mDbConfig.getSex())) {
		case 0:
			account_sex.setText("未设置");
			break;
		case 1:
			account_sex.setText("男");
			break;
		case 2:
			account_sex.setText("女");
			break;
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_head:
			// Hides the keyboard before the picker slides up from the bottom.
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			if(mPopWindow==null){
				mPopWindow = new ShadowDismissPopupWindow(this);
			}
			mPopWindow.showAtLocation(findViewById(R.id.rl_head), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_pwd:
			initSexPopupWindow();
			break;
		case R.id.rl_name:
			startIntent(ChangeNameActivity.class);
			break;
		case R.id.ci_mobile:
			startIntent(ModifyMobileActivity.class);
			break;
		case R.id.btn_quit:
			showExitDialog();
			break;
		// login_restaurant and login_shop are the male and female options of the chooser layout.
		// The label changes at once, before the server replies, and the request sends an empty
		// name with sex "1" or "2" under code 2121.
		case R.id.login_restaurant://男
			if (mLoginChoosePop != null&& mLoginChoosePop.isShowing()) {
				mLoginChoosePop.dismiss();
			}
			account_sex.setText("男");
			mUserBiz.addRequestCode(2121);
			mUserBiz.changeNmae("", "1");
			break;
		case R.id.login_shop://女
			if (mLoginChoosePop != null&& mLoginChoosePop.isShowing()) {
				mLoginChoosePop.dismiss();
			}
			account_sex.setText("女");
			mUserBiz.addRequestCode(2121);
			mUserBiz.changeNmae("", "2");
			break;
		case R.id.login_cancel:
			if (mLoginChoosePop != null&& mLoginChoosePop.isShowing()) {
				mLoginChoosePop.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Confirming broadcasts the exit, clears the stored user with updateUserInfo(null) and
	 * finishes, without any server call.
	 */
	private void showExitDialog() {
		final ExitDialog exitDialog=new ExitDialog(this);
		exitDialog.show();
		exitDialog.setYesOnclickListener("确定", new ExitDialog.onYesOnclickListener() {
			@Override
			public void onYesClick() {
				exitDialog.dismiss();
				sendBroadcast(Constants.BROADCASE_INTENT_MORE_EXIT);//发送刷新UI的广播
				MainApplication.mDbConfig.updateUserInfo(null);
				finish();
			}
		});
		
		exitDialog.setNoOnclickListener("取消", new ExitDialog.onNoOnclickListener() {
			@Override
			public void onNoClick() {
				exitDialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.print(requestCode+ " ******9999999");
		// Cancelled or failed returns from the picker or crop screens are ignored.
		if (resultCode != RESULT_OK) {
	          return;
	    }
	    switch (requestCode) {
	      case PICK_FROM_CAMERA: 
	    	//处理拍照回来的图片旋转问题
	  		int degree = UploadHeadUtils.readPictureDegree(mPopWindow.dropFile.getAbsolutePath());
	  		try {
				InputStream in = getContentResolver().openInputStream(mPopWindow.mImageCaptureUri);
				Bitmap b = BitmapFactory.decodeStream(in);
				in.close();
				b = UploadHeadUtils.rotaingImageView(degree, b);
				//重新保存
				mPopWindow.mImageCaptureUri=Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),b, null, null));
			} catch (IOException e) {
				e.printStackTrace();
			}
	    	mPopWindow.cropImageUri(720,720,CROP_FROM_CAMERA_Big);
	        break;
	      // A gallery result with null data is skipped, so no crop starts.
	      case PICK_FROM_FILE:
	    	try {
				if(data!=null){
					mPopWindow.mImageCaptureUri = data.getData();
			    	// URIs that contain this gallery marker are resolved to a real file path and
			    	// then to a content URI for that file before cropping.
			    	if(mPopWindow.mImageCaptureUri.toString().contains("com.miui.gallery.open")){
			    		mPopWindow.mImageCaptureUri = UploadHeadUtils.getImageContentUri(this,new File(UploadHeadUtils.getRealFilePath(this, mPopWindow.mImageCaptureUri)));
			    	}
			    	mPopWindow.cropImageUri(720, 720, CROP_FROM_CAMERA_Big);
				}
		    	
			} catch (Exception e) {
				e.printStackTrace();
			}  
	        break;
	      case CROP_FROM_CAMERA_Big:
	    	 if(data!=null){
	    		try {
					// Decodes the image at mImageCaptureUri, saves it under the external storage
					// root, named by the current milliseconds, and uploads the returned path.
					InputStream in = getContentResolver().openInputStream(mPopWindow.mImageCaptureUri);
					Bitmap mBitmap = BitmapFactory.decodeStream(in);
					in.close();
					//保存裁剪后的照片并上传
					String imAdress=UploadHeadUtils.savePhoto(mBitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
					try {
						// HEAD_REQUEST_CODE is registered only when the saved file is larger than
						// zero bytes, while uploadHead is called in both cases.
						if(FileUtil.getFileSize(new  File(imAdress))>0){
							mUserBiz.addRequestCode(HEAD_REQUEST_CODE);
						}
						mUserBiz.uploadHead(imAdress);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
		    	 
	    	 }
	        break;
	    }
	}
	
	
	@Override
	public void onResponse(Object result, int requestCode) {
		switch (requestCode) {
		case HEAD_REQUEST_CODE:
			if(HEAD_REQUEST_CODE==requestCode){
				// The result is taken as the new avatar path; a null path is ignored, otherwise it
				// is stored, announced by broadcast and shown.
				String headPaht=(String) result;
				if(headPaht!=null){
					MainApplication.mDbConfig.setUserAvatar(headPaht);
					sendBroadcast(Constants.AVATOR_HAS_CHNNGE);
					initAcount();
				}
			}
			break;
		case HEAD_REQUEST_CODE_NAME:
			break;
		case 2121://修改性别
			// Only a UserResponse is applied; the sex saved to mDbConfig comes from the server
			// reply, not from the option tapped.
			if(result instanceof UserResponse){
				UserResponse userResponse=(UserResponse) result;
				ToastUtil.show(MyAccountActivity.this, "性别修改成功");
				MainApplication.mDbConfig.setSex(userResponse.sex);
			}
			break;
		case 456:
			break;
		case 123:
			// A Boolean true logs out the same way the exit dialog does: broadcast, clear the
			// user, finish. False shows a failure toast.
			if(result instanceof Boolean){
				boolean success=(Boolean) result;
				if(success){
					sendBroadcast(Constants.BROADCASE_INTENT_MORE_EXIT);//发送刷新UI的广播
					MainApplication.mDbConfig.updateUserInfo(null);
					finish();
				}else {
					ToastUtil.show(MyAccountActivity.this, "退出失败");
				}
			}
			break;
		}
	}
	
	private void initAcount(){
		 
		// An empty stored avatar passes an empty string, which shows the default logo; otherwise
		// the stored path is appended to a fixed base address.
		ImageLoader.getInstance().displayImage(TextUtils.isEmpty(MainApplication.mDbConfig.getUserAvatar())?"":"http://app.example/"+MainApplication.mDbConfig.getUserAvatar(), head_icon,imageOptiions);
	}
	
	@Override
	public void onFailure(String errorMsg, int code, int requestCode) {
		// Every failure shows the server's message, whatever the request code.
		ToastUtil.show(MyAccountActivity.this, errorMsg);
	}
	
	/**
	 * 性别选择弹窗
	 */
	private void initSexPopupWindow() {
		// Inflates a fresh layout on each call. All five options get this activity as listener,
		// but onClick handles only login_restaurant, login_shop and login_cancel; taps on the
		// other two reach the default case.
		View layout = LayoutInflater.from(this).inflate(
				R.layout.login_choose_pop, null);
		TextView textView_restaurant = (TextView) layout
				.findViewById(R.id.login_restaurant);
		TextView textView_shop = (TextView) layout.findViewById(R.id.login_shop);
		TextView textView_hotel = (TextView) layout.findViewById(R.id.login_hotel);
		TextView textView_ktv = (TextView) layout.findViewById(R.id.login_ktv);
		TextView login_cancel = (TextView) layout.findViewById(R.id.login_cancel);
		textView_restaurant.setOnClickListener(this);
		textView_shop.setOnClickListener(this);
		textView_hotel.setOnClickListener(this);
		textView_ktv.setOnClickListener(this);
		login_cancel.setOnClickListener(this);
		mLoginChoosePop = DialogUtils.getPopupWhindow(this, layout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mLoginChoosePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mLoginChoosePop.setFocusable(false);
		// The popup fills the screen and is placed at the bottom of its own root layout.
		if (!mLoginChoosePop.isShowing()) {
			mLoginChoosePop.showAtLocation((RelativeLayout) layout.findViewById(R.id.login_root_layout),
							Gravity.BOTTOM, 0, 0);
		}
	}
}
