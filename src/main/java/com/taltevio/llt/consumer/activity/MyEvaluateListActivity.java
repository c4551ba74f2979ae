/*
 * Lists the user's evaluations in pages of 10, with pull-to-refresh and automatic load-more.
 * initialize asks for page 1; each non-empty reply is appended to mCurentList, the whole list goes
 * to the adapter, and loading_more_page moves on so that onLoadMore fetches the next page.
 * onRefresh goes back to page 1 and clears the list before asking again.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.EvaluateListItemAdapter;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.model.EvaluatorListModle;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价列表
 *
 *
 */
public class MyEvaluateListActivity extends BaseActivity implements OnHttpListener ,RefreshLoadMoreLayout.CallBack{

	private TextView tittle;
	private ListView lv_evaluate;
	private RefreshLoadMoreLayout refresh;
	private Bundle bundle;
	private EvaluateListItemAdapter adapter;
	private HomeModule mHomeModule;
	private EvaluatorListModle mEvaluateList;
	@Override
	protected void onCreate(Bundle savedInstanceState,String TAG) {
		setContentView(R.layout.activity_evaluate_list);
	}

	@Override
	protected void findView() {
		tittle=(TextView) findViewById(R.id.tv_tittle);
		lv_evaluate=(ListView) findViewById(R.id.lv_server);
		refresh=(RefreshLoadMoreLayout) findViewById(R.id.refresh);
		// The last refresh time is kept under this class, and load-more starts by itself when the
		// list end is reached.
		refresh.init(new RefreshLoadMoreLayout.Config(this).showLastRefreshTime(MyEvaluateListActivity.class).autoLoadMore());
	}
	
	@Override
	protected void initialize() {
		// Created before the first request, so reShow always appends to it.
		mCurentList=new ArrayList<EvaluatorListModle.EvaluatoreItem>();
		tittle.setText("我的评价");
		adapter=new EvaluateListItemAdapter(this);
		lv_evaluate.setAdapter(adapter);
		mServerLIstBiz=new ServerListBiz(this);
		mServerLIstBiz.setHttpListener(this);
		mServerLIstBiz.getEvaluateList(loading_more_page, 10);
	}
	
	private ServerListBiz mServerLIstBiz=null;
	private boolean isLoadMore=true;
	/**
	 * Next page to request. It goes up only after a non-empty page, so an empty reply makes the
	 * next load-more ask for the same page again; after two full pages it is 3.
	 */
	public int loading_more_page = 1;
	private List<EvaluatorListModle.EvaluatoreItem> mCurentList = null;
	@Override
	public void onResponse(Object result, int requestCode) {
		// Both indicators are stopped on every reply, whichever gesture started it.
		refresh.stopLoadMore();
		refresh.stopRefresh();
		if(result instanceof EvaluatorListModle){
			mEvaluateList=(EvaluatorListModle) result;
			if(mEvaluateList!=null){//更新列表
				List<EvaluatorListModle.EvaluatoreItem> mNewList = mEvaluateList.list;
				// A null or empty page adds nothing and shows no toast.
				if(mNewList!=null&&mNewList.size()>0){
					reShow(mEvaluateList.list);
					loading_more_page++;
				}
			}
		}else{
			// Any reply that is not an EvaluatorListModle shows the no-data toast.
			ToastUtil.show(MyEvaluateListActivity.this, "没有数据");
		}
		
	}
	/**
	 * 重置List的显示
	 * @param mlist
	 */
	private void reShow(List<EvaluatorListModle.EvaluatoreItem> mlist){
		// When no list exists yet, the incoming page itself becomes the current list.
		if(mCurentList!=null){
			mCurentList.addAll(mlist);
		}else {
			mCurentList=mlist;
		}
		adapter.update(mCurentList);
	}
	
	@Override
	public void onFailure(String errorMsg, int code, int requestCode) {
		refresh.stopLoadMore();
		refresh.stopRefresh();
		ToastUtil.show(MyEvaluateListActivity.this, errorMsg);
	}

	@Override
	public void onRefresh() {
		// Clearing before the request makes the refreshed first page replace the old rows instead
		// of being added after them.
		loading_more_page=1;
		if(mCurentList!=null){
			mCurentList.clear();
		}
		mServerLIstBiz.getEvaluateList(loading_more_page, 10);
	}

	@Override
	public void onLoadMore() {
		mServerLIstBiz.getEvaluateList(loading_more_page, 10);
	}

}
