/*
 * Lists the service packages of one category, taken as a HomeModule from the "id" extra, and lets
 * the user switch category when "show_more" is set. All replies come back to onResponse and
 * onFailure, routed by the request code set before each call. Code 300 is the first package load,
 * 200 the category list, 500 the packages after a category switch, and 301 opens a description
 * dialog. mServicePackageList holds the rows the adapter shows, and the row click, the empty-state
 * view and the failure path all read it. Picking a category in AllCategoryDialog calls
 * refreshCategoryPackage, which reloads under code 500.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.ServicePackageAdapter;
import com.taltevio.llt.consumer.biz.ListenerBiz;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.model.IncubatorResponse;
import com.taltevio.llt.consumer.model.ServicePackage;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.AllCategoryDialog;
import com.taltevio.llt.consumer.widget.ShowDescDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotServicePackageActivity extends BaseActivity implements OnHttpListener ,OnItemClickListner,View.OnClickListener{

	private View all_services_category;
	private RecyclerView commont_recycler;
	private List<ServicePackage> mServicePackageList;
	private List<HomeModule> mAllServicesList;
	private ServicePackageAdapter mAdapter;
	private ServerListBiz mServerListBiz  = null;
	private HomeModule mHomeModule;
	private Bundle bundle;
	private TextView tv_title;
	private boolean show_more;
	private RelativeLayout not_available;
	private ImageView img_icon;
	private TextView tev_content;
	private ListenerBiz mListenerBiz;
	private IncubatorResponse mIncubatorResponse;
	AllCategoryDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState, String subModulesName) {
		setContentView(R.layout.activity_common_service);
	}

	@Override
	protected void findView() {
		tv_title = (TextView) findViewById(R.id.tv_tittle);
		not_available = (RelativeLayout) findViewById(R.id.not_available);
		img_icon = (ImageView) findViewById(R.id.img_icon);
		tev_content = (TextView) findViewById(R.id.tev_content);
		commont_recycler = (RecyclerView) findViewById(R.id.common_recycler);
	}

	@Override
	protected void initialize() {
		bundle = getIntent().getExtras();
		// Without the category there is nothing to load, so the screen closes at once.
		if (bundle == null || !bundle.containsKey("id")) {
			finish();
			return;
		}
		mHomeModule = (HomeModule) bundle.getSerializable("id");
		show_more = bundle.getBoolean("show_more",false);
		all_services_category = findViewById(R.id.all_services_category);
		all_services_category.setOnClickListener(this);
		// The category button appears only with show_more, the same flag that fetches the category
		// list the dialog needs.
		all_services_category.setVisibility(show_more?View.VISIBLE:View.GONE);
		tv_title.setText(mHomeModule.getService_category_name());
		initAdapter();
		mServerListBiz = new ServerListBiz(this);
		mServerListBiz.setHttpListener(this);
		mServerListBiz.addRequestCode(300);
		mServerListBiz.getServicePackage(mHomeModule.getId());
		if (show_more) {
			mListenerBiz = new ListenerBiz(this);
			mListenerBiz.setHttpListener(this);
			mServerListBiz.addRequestCode(200);
			mServerListBiz.getAllServicesList();
		}
		// This runs after initAdapter, which ensures mAdapter exists.
		mAdapter.setOnItemClickListner(this);
	}
	
	private void initAdapter() {
		// The guard ensures the layout manager and the adapter are created only once.
		if (mAdapter == null) {
			commont_recycler.setLayoutManager(new LinearLayoutManager(this));
			mAdapter = new ServicePackageAdapter(this);
			commont_recycler.setAdapter(mAdapter);
		}
	}

	@Override
	public void onResponse(Object response, int requestCode) {
		switch (requestCode) {
		case 300:
			if(response instanceof ServicePackage[]){
				mServicePackageList = new ArrayList<>(Arrays.asList((ServicePackage[])response));
				// An empty array leaves the adapter showing whatever it had before.
				if(!Utils.isCollectionEmpty(mServicePackageList)){
					mAdapter.update(mServicePackageList);
				}
			}else{
				// A non-array reply shows the empty-state view if no rows were loaded yet, and
				// otherwise only a toast.
				if(Utils.isCollectionEmpty(mServicePackageList)){
					not_available.setVisibility(View.VISIBLE);
					img_icon.setImageResource(R.mipmap.not_available_message);
					tev_content.setText("暂无服务项套餐");
				}else{
					ToastUtil.show(this, "没有数据");
				}
			}
			break;
		case 500:
			if(response instanceof ServicePackage[]){
				mServicePackageList = new ArrayList<>(Arrays.asList((ServicePackage[])response));
				if(!Utils.isCollectionEmpty(mServicePackageList)){
					// The empty-state view may be showing from an earlier empty category, so it is
					// hidden once the new category has rows.
					not_available.setVisibility(View.GONE);
				}
				// The adapter always gets the new list, so an empty switch drops the old rows.
				mAdapter.update(mServicePackageList);
			}else{
				// Old rows are cleared first, so the empty check below picks the empty-state view
				// for the new category.
				if(mServicePackageList!=null&&mServicePackageList.size()>0){
					mServicePackageList.clear();
				}
				if(Utils.isCollectionEmpty(mServicePackageList)){
					not_available.setVisibility(View.VISIBLE);
					img_icon.setImageResource(R.mipmap.not_available_message);
					tev_content.setText("暂无服务项套餐");
				}else{
					ToastUtil.show(this, "没有数据");
				}
			}
			break;
		case 200:
			if(response instanceof HomeModule[]){
				// The click handler only reads this list, so the fixed-size list from
				// Arrays.asList is enough.
				mAllServicesList = Arrays.asList((HomeModule[])response);
			}
			break;
		case 301:
			if(response instanceof IncubatorResponse){
				mIncubatorResponse = (IncubatorResponse)response;
				ShowDescDialog.showDescDialog(this, mIncubatorResponse);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onFailure(String msg, int errorNo, int requestCode) {
		ToastUtil.show(this, msg);
		// On any failure, the empty-state view is shown while no rows are held.
		if(Utils.isCollectionEmpty(mServicePackageList)){
			not_available.setVisibility(View.VISIBLE);
			img_icon.setImageResource(R.mipmap.not_available_message);
			tev_content.setText("暂无服务项套餐");
		}
		// A failed category switch always drops the previous category's rows, because the title
		// already names the new one.
		if (requestCode == 500) {
			mServicePackageList = null;
			mAdapter.update(mServicePackageList);
			not_available.setVisibility(View.VISIBLE);
			img_icon.setImageResource(R.mipmap.not_available_message);
			tev_content.setText("暂无服务项套餐");
		}
	}

	@Override
	public void onItemClickListner(View v, int position) {
		bundle = new Bundle();
		// position indexes mServicePackageList, so this relies on the adapter showing that same
		// list in the same order.
		bundle.putSerializable("service_company", mServicePackageList.get(position));
		bundle.putBoolean("show_more", show_more);
		startIntent(CommenServerListActivity.class,bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_services_category:
			showAllCategoryDialog();
			break;

		default:
			break;
		}
	}

	private void showAllCategoryDialog() {
		dialog = new AllCategoryDialog(HotServicePackageActivity.this);
		dialog.updata(mAllServicesList);
		dialog.getGV().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions past the end of the list are ignored; with 5 categories, position
				// 5 returns here.
				if(position>mAllServicesList.size()-1){
					return;
				}
				refreshCategoryPackage(mAllServicesList.get(position));
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	private void refreshCategoryPackage(HomeModule mHomeModule){
		// The title changes at once, before the packages for the new category arrive.
		this.mHomeModule = mHomeModule;
		tv_title.setText(this.mHomeModule.getService_category_name());
		// Tag 500 sends the reply to the switch branch, which also replaces the rows when the new
		// category is empty.
		mServerListBiz.addRequestCode(500);
		mServerListBiz.getServicePackage(this.mHomeModule.getId());
	}
}
