/*
 * Message center that lists message categories and a service-consultation row in a RecyclerView.
 * initialize requests the categories under code 301, and a successful 301 reply triggers the
 * consultation request under code 302. The 302 reply appends one row built with logo[7],
 * message_title[7] and id "7". All rows live in mMailModleList, which the adapter is updated from
 * and which item clicks read by position.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.MessageCenterAdapter;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.MailCenterModle;
import com.taltevio.llt.consumer.model.MailModle;
import com.taltevio.llt.consumer.widget.ProgressActivity;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements OnHttpListener,OnItemClickListner{

    private ServerListBiz mServerListBiz=null;
    private ProgressActivity homeProgressAct;
    private RecyclerView recycler;
    private TextView tv_title;
    private MessageCenterAdapter mAdapter;
    /**
     * logo and message_title hold eight entries each. This file uses only index 7.
     */
    private int [] logo = {
                             R.mipmap.message_1,R.mipmap.message_2,
                             R.mipmap.message_3,R.mipmap.message_4,
                             R.mipmap.message_5,R.mipmap.message_6,
                             R.mipmap.message_7,R.mipmap.message_8
                          };
    private String [] message_title ={"社会公告","新闻","社会活动","活动通知","报修通知","会议室租赁通知","缴费通知","服务咨询"};
    private List<MailModle.MailItem> mMailModleList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_message_center);

    }

    @Override
    protected void findView() {
    	homeProgressAct = (ProgressActivity) findViewById(R.id.homeProgressAct);
        tv_title = (TextView)findViewById(R.id.tv_tittle);
        recycler = (RecyclerView)findViewById(R.id.recycler);
    }

    @Override
    protected void initialize() {
    	tv_title.setText("消息中心");
    	initAdapter();
    	mServerListBiz = new ServerListBiz(this);
        mServerListBiz.setHttpListener(this);
        homeProgressAct.showLoading();
        mServerListBiz.addRequestCode(301);
        mServerListBiz.getNewstype();
        mAdapter.setOnItemClickListner(this);
        mMailModleList = new ArrayList<MailModle.MailItem>();
    }
    
    private void initAdapter() {
    	// The guard creates the layout manager and adapter only once.
    	if(mAdapter==null) {
    		recycler.setLayoutManager(new LinearLayoutManager(this));
    		mAdapter = new MessageCenterAdapter(this);
    		recycler.setAdapter(mAdapter);
    	}
    }

    @Override
    public void onResponse(Object data, int requestCode) {
        switch (requestCode){
            case 301:
                homeProgressAct.showContent();
                if(data instanceof MailModle) {
                	MailModle modle = (MailModle) data;
                	// Clearing first rebuilds the categories from this reply alone, and the
                	// consultation row is appended after it by the 302 reply.
                	mMailModleList.clear();
                	mMailModleList.addAll(modle.list);
                	
                	mAdapter.update(mMailModleList);
                	// The service-consultation row goes after the categories, so it is asked for
                	// once they are in.
                	mServerListBiz.addRequestCode(302);
                	mServerListBiz.getMessageCenterList();
                }
                break;
            case 302:
            	homeProgressAct.showContent();
            	if(data instanceof MailCenterModle) {
            		MailCenterModle modle = (MailCenterModle) data;
            		
            		MailModle modle2 = new MailModle();
            		MailModle.MailItem item = modle2.new MailItem();
            		item.id = "7";
            		item.logo_id=logo[7];
            		item.name=message_title[7];
            		// The unread count always comes from the response. Content and time come from
            		// the first list entry, or are empty strings when the list is empty.
            		item.mail_nums=modle.getNo_read_number();
            		if(!Utils.isCollectionEmpty(modle.getList())) {
            			 item.mail_content=modle.getList().get(0).getService_content_name();
            			 item.mail_create_time=modle.getList().get(0).getService_member_lastdateline();
            		}else {
            			item.mail_content="";
            			item.mail_create_time="";
            		}
            		mMailModleList.add(item);
            		mAdapter.update(mMailModleList);
            	}
            	break;
        }
    }

    @Override
    public void onFailure(String error, int code, int requestCode) {
    	homeProgressAct.showContent();
    	// A failure with code 500 just shows the content. Any other code shows an error view whose
    	// retry calls getMailCategoryList under code 301.
    	if(code!=500) {
    		homeProgressAct.showError(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					homeProgressAct.showLoading();
                    mServerListBiz.addRequestCode(301);
                    mServerListBiz.getMailCategoryList();
				}
			});
    	}
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Recreates the biz and its listener on restart if the field is null.
        if (null == mServerListBiz ){
            mServerListBiz = new ServerListBiz(this);
            mServerListBiz.setHttpListener(this);
        }
    }

    @Override
    public void onItemClickListner(View view, int position) {
        switch (position){
            // Position 7 always opens ServerFeetbackActivity, whatever row sits there. Other
            // positions pass their MailItem to MailActivity.
            case 7:
                startIntent(ServerFeetbackActivity.class);
                break;
            default:
            	Bundle bundle = new Bundle();
            	bundle.putSerializable("mMailItem", mMailModleList.get(position));
            	startIntent(MailActivity.class,bundle);
                break;
        }
    }
}
