/*
 * Shows a paged, pull-to-refresh list of mail items for the category chosen on the previous
 * screen, and opens a detail screen when a row is tapped. initialize reads the chosen item from
 * the intent extras, sets up the adapter and asks ServerListBiz for page 1. Each reply lands in
 * onResponse, which appends the rows to mCurentList and moves loading_more_page on. Refresh resets
 * the page to 1 and empties the list before asking again, while load-more asks for the current
 * page number. The response, click and refresh paths all share the list, the page counter and the
 * parent item.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.MailAdapter;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.MailModle;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情
 */

public class MailActivity extends BaseActivity implements OnHttpListener ,OnItemClickListner,
    RefreshLoadMoreLayout.CallBack{
    private TextView tv_title;
    private RelativeLayout not_available;
    private ImageView img_icon;
    private TextView tev_content;
    private MailModle mMailList;//二级分类的资讯列表
    private MailAdapter mAdapter;
    private RecyclerView commont_recycler;
    private ServerListBiz mServerLIstBiz=null;
    /**
     * Next page to request: it starts at 1 and grows only after a reply that holds at least one
     * row, so load-more asks for an empty page again.
     */
    public int loading_more_page = 1;
    private RefreshLoadMoreLayout refresh;
    private MailModle.MailItem mMailItem;//上个界面选中的分类
    /**
     * Rows gathered across pages in request order; the click handler reads from it by adapter
     * position.
     */
    private List<MailModle.MailItem> mCurentList=null;
    private String category;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.activity_common_service);
    }

    @Override
    protected void findView() {
        tv_title=(TextView)findViewById(R.id.tv_tittle);
        not_available=(RelativeLayout)findViewById(R.id.not_available);
        img_icon=(ImageView)findViewById(R.id.img_icon);
        tev_content=(TextView)findViewById(R.id.tev_content);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        // Both pull-down refresh and pull-up load-more are enabled, and the layout calls back
        // onRefresh and onLoadMore on this activity.
        refresh.init(new RefreshLoadMoreLayout.Config(this).canRefresh(true).canLoadMore(true)
                .showLastRefreshTime(MailActivity.class, "yyyy-MM-dd")
                .multiTask());
        commont_recycler = (RecyclerView) refresh.getContentView();

    }

    @Override
    protected void initialize() {
        Bundle bundle=getIntent().getExtras();
        // Without the "mMailItem" extra there is no category to query, so the screen closes at
        // once.
        if(bundle!=null&&bundle.containsKey("mMailItem")){
            mMailItem=(MailModle.MailItem)bundle.getSerializable("mMailItem");
            category=mMailItem.id;
            mCurentList=new ArrayList<MailModle.MailItem>();
            // The title falls back to the item name when the subject is empty; the same text later
            // forms the empty-state message.
            tv_title.setText(TextUtils.isEmpty(mMailItem.mail_subject)? mMailItem.name:mMailItem.mail_subject);
            initAdapter();
            mServerLIstBiz=new ServerListBiz(this);
            mServerLIstBiz.setHttpListener(this);
            mServerLIstBiz.getMailList(loading_more_page,category);
            mAdapter.setOnItemClickListner(this);
        }else{
            finish();
        }
    }

    private void initAdapter(){
        if(mAdapter==null){
            commont_recycler.setLayoutManager(new LinearLayoutManager(this));
            mAdapter=new MailAdapter(this);
            commont_recycler.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResponse(Object response, int requestId) {
        // Both indicators are stopped whatever arrived, because this one handler serves both
        // refresh and load-more replies.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        if(response instanceof MailModle){
            mMailList=(MailModle)response;
            // A page with rows is appended and the counter moves on, e.g. once pages 1 and 2 have
            // loaded, loading_more_page is 3.
            if(mMailList!=null&&mMailList.list!=null&&mMailList.list.size()>0){
                reShow(mMailList.list);
                loading_more_page++;
            }else{
                // The list is swapped for the "not available" panel only when nothing has been
                // shown yet; otherwise the earlier rows stay and a toast says there is no data.
                if(Utils.isCollectionEmpty(mCurentList)){
                    refresh.setVisibility(View.GONE);
                    not_available.setVisibility(View.VISIBLE);
                    img_icon.setImageResource(R.mipmap.not_available_message);
                    tev_content.setText("暂无"+tv_title.getText());
                }else{
                    ToastUtil.show(this,"没有数据");
                }
            }
        }else{
            // A reply of any other type is handled the same way as an empty page.
            if(Utils.isCollectionEmpty(mCurentList)){
                refresh.setVisibility(View.GONE);
                not_available.setVisibility(View.VISIBLE);
                img_icon.setImageResource(R.mipmap.not_available_message);
                tev_content.setText("暂无"+tv_title.getText());
            }else{
                ToastUtil.show(this,"没有数据");
            }
        }

    }

    private void reShow(List<MailModle.MailItem> list){
        // Appends so that earlier pages stay; the null branch adopts the incoming list itself.
        if(mCurentList!=null){
            mCurentList.addAll(list);
        }else{
            mCurentList=list;
        }
        mAdapter.update(mCurentList);
    }

    @Override
    public void onFailure(String error, int errId, int requestId) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        // A failure only stops the indicators and shows the error; the page counter stays put, so
        // the next load-more asks for the same page.
        ToastUtil.show(this,error);
    }

    @Override
    public void onItemClickListner(View share, int position) {
        Bundle bundle=new Bundle();
        MailModle.MailItem item= mCurentList.get(position);
        // root_name carries the parent's label to the detail screen, preferring name and falling
        // back to mail_subject, the reverse of the title choice above.
        if(TextUtils.isEmpty(mMailItem.name)){
            item.root_name=mMailItem.mail_subject;
        }else{
            item.root_name=mMailItem.name;
        }
        bundle.putSerializable("mail_item",item);
        startIntent(IncubatorIllustrationActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1, and the old rows are dropped first so the new first page is not
        // appended after them.
        loading_more_page=1;
        if(mCurentList!=null) {
            mCurentList.clear();
            // The adapter shows this same list, so no old row stays tappable.
            mAdapter.notifyDataSetChanged();
        }
        mServerLIstBiz.getMailList(loading_more_page,category);
    }

    @Override
    public void onLoadMore() {
        mServerLIstBiz.getMailList(loading_more_page,category);
    }
}
