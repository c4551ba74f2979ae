/*
 * Lists rentable rooms in pages under a three-column dropdown filter for type, rent and
 * orientation, and opens the detail screen for a tapped room. The filter values and the page
 * number live in fields that the menu listener, onLoadMore and onFailure share, and every query
 * sends all four. Request code 301 marks a first-page query whose response replaces the list; 302
 * marks a load-more query whose response is appended. A failure shows the empty state for 301 or
 * ends the load-more spinner for 302. It also steps the page back, so the next load-more asks for
 * the same page again.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.DropMenu.DropDownMenu;
import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.RoomInforAdapter;
import com.taltevio.llt.consumer.biz.RoomInforBiz;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.RoomInfor;
import com.taltevio.llt.consumer.model.RoomInforResponse;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.support.DividerItemDecoration;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RoomInforActivity extends BaseActivity implements View.OnClickListener ,OnItemClickListner,OnHttpListener,RefreshLoadMoreLayout.CallBack{

    private TextView tv_tittle;
    private RecyclerView romm_infor_recycle;
    private RoomInforAdapter mAdapter;
    private RefreshLoadMoreLayout refresh;
    private RoomInforBiz mRoomInforBiz;
    private List<RoomInfor> mRoomInforResList;
    /**
     * Every room shown so far, in display order. The adapter is given this list, and item clicks
     * index into it.
     */
    private List<RoomInfor> mDataSource;
    private RelativeLayout not_available;
    private ImageView img_icon;
    private TextView tev_content;
    private DropDownMenu dropDownMenu;
    private View contentView;

    /**
     * The current filters, sent with every query. "0" is the value sent for the first option of
     * each column.
     */
    private String param_type = "0";
    private String param_price = "0";
    private String param_orientation = "0";
    /**
     * The 1-based page of the last query. It is reset to 1 on each filter change.
     */
    private int param_page = 1;

    /**
     * The column order here fixes mainPosition 0, 1 and 2 in the menu listener and the loop order
     * in initViewData. The option arrays below are indexed by subPosition.
     */
    private String[] headers = {"全部", "租金", "朝向"};
    private String[] all = {"不限", "办公室", "工位"};
    private String[] price = {"不限", "0-1000", "1000-5000", "5000-10000", "10000以上"};
    private String[] oritention = {"不限", "正南", "正北", "正东", "正西", "东北", "东南", "西北", "西南", "东北西", "东南西"};

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_room_infor);
    }

    @Override
    protected void findView() {
        // The list sits in a separately inflated view that the dropdown menu hosts as its content,
        // so its children are looked up on contentView and not on the activity.
        contentView = getLayoutInflater().inflate(R.layout.contentview, null);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        refresh = (RefreshLoadMoreLayout) contentView.findViewById(R.id.refresh);
        img_icon = (ImageView) contentView.findViewById(R.id.img_icon);
        tev_content = (TextView) contentView.findViewById(R.id.tev_content);
        not_available = (RelativeLayout) contentView.findViewById(R.id.not_available);

        refresh.init(new RefreshLoadMoreLayout.Config(RoomInforActivity.this)
                .canRefresh(true)
                .canLoadMore(true)
                .showLastRefreshTime(RoomInforActivity.class, "yyyy-MM-dd")
                .multiTask());
        // The RecyclerView is taken from the refresh layout after init instead of being found by
        // id.
        romm_infor_recycle = (RecyclerView)refresh.getContentView();
        // Pull-to-refresh is switched off right after init, which leaves only load-more. onRefresh
        // only stops the indicator.
        refresh.setCanRefresh(false);

    }

    @Override
    protected void initialize(){
        tv_tittle.setText("房屋信息");
        // Order matters: initAdapter needs the RecyclerView from findView, and mDataSource must
        // exist before the first response arrives. The menu listener reads mRoomInforBiz only when
        // a selection is made, so creating it after initView is enough.
        initAdapter();
        initView();
        mDataSource = new ArrayList<>();
        mRoomInforBiz = new RoomInforBiz(this);
        mRoomInforBiz.setHttpListener(this);

        showMyProgressDialog(false);
        // Tagged 301, so onResponse and onFailure treat this first page as a replacement for the
        // list.
        mRoomInforBiz.addRequestCode(301);
        mRoomInforBiz.getRoonInforList(param_type, param_price, param_orientation, param_page);
    }

    private void initAdapter() {
        if (mAdapter == null){
            mAdapter = new RoomInforAdapter(this);
            romm_infor_recycle.setLayoutManager(new LinearLayoutManager(this));
            romm_infor_recycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            romm_infor_recycle.setAdapter(mAdapter);
            mAdapter.setOnItemClickListner(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClickListner(View v, int position) {
        Bundle bundle = new Bundle();
        // This works because mDataSource is the same list the adapter was last given.
        bundle.putSerializable("room_details", mDataSource.get(position));
        startIntent(OfficeTableDetailActivity.class,bundle);
    }

    private void initView() {
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), initViewData(), contentView);

        dropDownMenu.addMenuSelectListener(new DropDownMenu.OnDefultMenuSelectListener() {
            @Override
            public void onSelectDefaultMenu(int mainPosition, int subPosition, String menuText) {
                showMyProgressDialog(false);
                mRoomInforBiz.addRequestCode(301);
                // Every filter change restarts at page 1 with code 301, so the result replaces the
                // whole list.
                param_page = 1;
                switch (mainPosition){
                    case 0:
                        // Type options map to codes: the first option sends "0", the second "11"
                        // and the third "10". Any other subPosition keeps the old value. This
                        // branch sends the query itself and returns instead of breaking.
                        switch (subPosition){
                            case 0:
                                param_type = "0";
                                break;
                            case 1:
                                param_type = "11";
                                break;
                            case 2:
                                param_type = "10";
                                break;
                        }
                        mRoomInforBiz.getRoonInforList(param_type, param_price, param_orientation, param_page);
                        return;
                    case 1:
                        // The middle rent options are sent as their label text; for example,
                        // subPosition 2 sends "1000-5000". The last option sends "+10000" instead
                        // of its label.
                        if (subPosition == 0){
                            param_price = "0";
                        }else if(subPosition == 4){
                            param_price = "+10000";
                        }else {
                            param_price = price[subPosition];
                        }
                        break;
                    case 2:
                        // Any orientation option other than the first is sent as its label text.
                        if (subPosition == 0){
                            param_orientation = "0";
                        }else{
                            param_orientation = oritention[subPosition];
                        }
                        break;
                }
                mRoomInforBiz.getRoonInforList(param_type, param_price, param_orientation, param_page);
            }
        });
    }

    private List<HashMap<String, Object>> initViewData() {
        List<HashMap<String, Object>> datas = new ArrayList<>();
        for (int i = 0; i < headers.length; i ++){
            HashMap<String,Object> data = new HashMap<>();
            // Each column gets the same entry shape: type_key 2, its option array and
            // type_position -1. setDropDownMenu receives these entries in header order.
            data.put("type_key",2);
            switch (i){
                case 0:
                    data.put("type_value", all);
                    data.put("type_position",-1);
                    break;
                case 1:
                    data.put("type_value",price);
                    data.put("type_position",-1);
                    break;
                case 2:
                    data.put("type_value",oritention);
                    data.put("type_position",-1);
                    break;
            }
            datas.add(data);
        }
        return datas;
    }

    @Override
    public void onResponse(Object object, int requstCode) {
        dismissMyProgressDialog();
        switch (requstCode){
            case 301:
                if (object instanceof RoomInforResponse){
                    mRoomInforResList = ((RoomInforResponse) object).getList();
                    // A first-page response clears the list before adding the new rooms, then
                    // hides the empty state.
                    mDataSource.clear();
                    mDataSource.addAll(mRoomInforResList);
                    mAdapter.update(mDataSource);
                    not_available.setVisibility(View.GONE);
                }
                break;
            case 302:
                if (object instanceof RoomInforResponse){
                    mRoomInforResList = ((RoomInforResponse) object).getList();
                    // A load-more response is appended to the rooms already shown.
                    mDataSource.addAll(mRoomInforResList);
                    mAdapter.update(mDataSource);
                }
                refresh.stopLoadMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String error, int errorNo, int requstCode) {
        dismissMyProgressDialog();
        ToastUtil.show(this,error);

        switch (requstCode){
            case 301:
                // A failed first-page query empties the list and shows the empty-state icon and
                // text.
                mDataSource.clear();
                mAdapter.update(mDataSource);
                not_available.setVisibility(View.VISIBLE);
                img_icon.setBackgroundResource(R.mipmap.not_available_message);
                tev_content.setText("暂无房屋信息");
                break;
            case 302:
                refresh.stopLoadMore();
                // Error number 500 on a load-more is treated as the end of the data and gets an
                // extra toast.
                if (errorNo == 500){
                    ToastUtil.show(this,"没有更多数据啦");
                }
                break;
            default:
                break;
        }
        // Undoes the increment from onLoadMore so the next load-more retries the failed page. For
        // example, if page 3 fails, param_page goes back to 2 and the next load-more requests 3
        // again. A first-page failure leaves it at 1.
        if (param_page >1){
            param_page --;
        }
    }

    @Override
    public void onRefresh() {
        refresh.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the query, and onFailure lowers it again if the query fails.
        param_page ++;
        mRoomInforBiz.addRequestCode(302);
        mRoomInforBiz.getRoonInforList(param_type, param_price, param_orientation, param_page);
    }

}
