/*
 * Builds the "my" page: a round avatar and six CommenItem rows for orders, service feedback,
 * evaluations, suggestions, cache clearing and app version. findView fills each row through
 * CommenItem.initView with its label, optional right-side text and two icons. It registers the
 * activity as click listener on the avatar alone, and initialize has no work to do.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.view.View;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.kanguo.library.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的模块   所有选项以及设置信息
 */

public class MeActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView icon_logo;//头像
    private CommenItem myOrder;
    private CommenItem serverFeedback;
    private CommenItem exvaluate;
    private CommenItem suggest;
    private CommenItem cleanCache;
    private CommenItem appVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState, String action) {
        setContentView(R.layout.activity_me);
    }

    @Override
    protected void findView() {
        icon_logo=(CircleImageView)findViewById(R.id.icon_logo);
        icon_logo.setOnClickListener(this);
        myOrder=(CommenItem)findViewById(R.id.ci_first);
        serverFeedback=(CommenItem)findViewById(R.id.ci_second);
        exvaluate=(CommenItem)findViewById(R.id.ci_thrid);
        suggest=(CommenItem)findViewById(R.id.ci_four);
        cleanCache=(CommenItem)findViewById(R.id.ci_five);
        appVersion=(CommenItem)findViewById(R.id.ci_six);
        myOrder.initView(false,true,"我的订单",null, R.mipmap.my_order, R.mipmap.next );
        serverFeedback.initView(false,true,"服务反馈",null, R.mipmap.server_feedback, R.mipmap.next );
        exvaluate.initView(false,true,"我的评价",null, R.mipmap.my_evaluate, R.mipmap.next );
        suggest.initView(false,true,"意见反馈",null, R.mipmap.suggestion, R.mipmap.next );
        // The cache row is the only one given right-side text, a fixed "4.1M"; the version row
        // passes 0 where the other rows pass the next-arrow icon.
        cleanCache.initView(false,true,"清除缓存","4.1M", R.mipmap.cache_clean, R.mipmap.next );
        appVersion.initView(false,true,"应用版本",null, R.mipmap.app_version, 0 );
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        // The avatar is the only view registered with this listener, and its case takes no action.
        switch (id){
            case R.id.icon_logo:
                break;
        }
    }
}
