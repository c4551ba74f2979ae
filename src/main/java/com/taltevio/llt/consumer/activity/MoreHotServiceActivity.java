/*
 * Shows a grid of service modules handed over by the previous screen and opens the matching screen
 * when one is tapped. initialize reads the "moreService" list from the intent extras and passes it
 * through ConstantBean.getMoreServiceData. It then sets the title and gives the result to the
 * adapter. onItemClick looks up the tapped module by position in that same list and routes on its
 * id.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.MoreHotServiceAdapter;
import com.taltevio.llt.consumer.constants.ConstantBean;
import com.taltevio.llt.consumer.model.HomeModule;
import com.kanguo.library.activity.BaseActivity;

import java.util.ArrayList;

public class MoreHotServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView more_gv;
    private TextView tv_tittle;
    private MoreHotServiceAdapter moreHotServiceAdapter;
    private ArrayList<HomeModule> moreServiceData;

    /**
     * 设置layout
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_more_service);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void findView() {
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        more_gv = (GridView) findViewById(R.id.more_gv);
        more_gv.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<HomeModule> response = (ArrayList<HomeModule>) bundle.getSerializable("moreService");
            moreServiceData = ConstantBean.getMoreServiceData(response);
        }
        initData();
        initAdapter();
    }

    /**
     * 设置标题
     */
    private void initData() {
        tv_tittle.setText("更多");
    }

    private void initAdapter() {
        // The adapter is created and filled only once; a later call leaves the existing adapter
        // and its data untouched.
        if (moreHotServiceAdapter == null) {
            moreHotServiceAdapter = new MoreHotServiceAdapter(this);
            more_gv.setAdapter(moreHotServiceAdapter);
            // The data is set after setAdapter and followed by notifyDataSetChanged, so the grid
            // redraws with it.
            moreHotServiceAdapter.setmDataSource(moreServiceData);
            moreHotServiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the grid position as an index into moreServiceData, the list handed to the adapter.
        String module_id = moreServiceData.get(position).getId();
        // A switch on a String compares with equals, so a null id throws NullPointerException; an
        // id with no case falls to default and nothing opens.
        switch (module_id) {
            case "1":
            case "2":
            case "3":
            case "5":
            case "6":
            case "4":
            case "7":
            case "8":
            // These numeric ids are service categories; their package screen receives the whole
            // HomeModule under the key "id".
            case "39": {
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", moreServiceData.get(position));
                startIntent(HotServicePackageActivity.class, bundle);
                break;
            }
            // These screens open with no extras, so they do not receive the module.
            case "wybx": {//物业保修
                startIntent(PropertyActivity.class);
                break;
            }
            case "zlhys": {
                startIntent(MeetingRentActivity.class);
                break;
            }
            case "hdtz":// 活动通知
            case "xwdt"://新闻动态
            // Activity notices, news and fczc share one generic screen, which gets the module
            // under "id" like the numeric categories.
            case "fczc": {

                Bundle bundle = new Bundle();
                bundle.putSerializable("id", moreServiceData.get(position));
                startIntent(CommonServieActivity.class, bundle);
                break;
            }
            case "fwxx": {
                startIntent(RoomInforActivity.class);
                break;
            }
            case "zfqyxx": {
                //跳转入孵企业信息
                startIntent(IncubatorEnterpriseActivity.class);
                break;
            }
            case "ptjs": {
                //跳转平台介绍
                Bundle bundle = new Bundle();
                // This screen gets the module under "introduce" rather than "id".
                bundle.putSerializable("introduce", moreServiceData.get(position));
                startIntent(IncubatorIllustrationActivity.class, bundle);
                break;
            }
            default:
                break;
        }
    }

}
