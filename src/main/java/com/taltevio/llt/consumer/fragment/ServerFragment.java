/*
 * Shows the service tab: one flattened list of service packages drawn from every service category,
 * plus a dialog listing all service categories. initialize sends two requests through one
 * ServerListBiz and tags each with a request code just before the call: 100 for the packages and
 * 200 for the category list. onResponse branches on that code. Package replies are flattened into
 * mServicePackage and pushed to the RecyclerView adapter, while the category reply is only stored
 * until the user opens the dialog. Tapping a package opens its company list, and tapping a
 * category opens its package screen.
 */
package com.taltevio.llt.consumer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.activity.CommenServerListActivity;
import com.taltevio.llt.consumer.activity.HotServicePackageActivity;
import com.taltevio.llt.consumer.adapter.ServicePackageAdapter;
import com.taltevio.llt.consumer.biz.ListenerBiz;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.model.IncubatorResponse;
import com.taltevio.llt.consumer.model.ServerList;
import com.taltevio.llt.consumer.model.ServicePackage;
import com.taltevio.llt.consumer.model.ServicePackageList;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.AllCategoryDialog;
import com.taltevio.llt.consumer.widget.ShowDescDialog;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServerFragment extends BaseFragment implements OnHttpListener, View.OnClickListener, OnItemClickListner {

    private ListenerBiz mListenerBiz;
    private ServerListBiz mSerListBiz = null;
    private ServicePackageAdapter mAdapter;

    private TextView tv_title;

    private RelativeLayout not_available;

    private ImageView img_icon;

    private TextView tev_content;

    private RecyclerView commont_recycler;

    /**
     * Category groups as last received. onFailure and the non-array reply branch check this to
     * tell whether any packages have loaded yet.
     */
    private List<ServicePackageList> mServicePackageList;
    /**
     * Flattened packages from every category, in reply order. Adapter rows and tap positions both
     * index this list.
     */
    private List<ServicePackage> mServicePackage;
    private Bundle bundle;
    private View view;
    /**
     * Filled only by the code-200 reply, and read by the category dialog.
     */
    private List<HomeModule> mAllServicesList;
    AllCategoryDialog dialog;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String from) {
        view = View.inflate(getActivity(), R.layout.fragment_server_version2, null);
        return view;
    }

    @Override
    protected void findView() {
        //把头部的菜单栏清空
        findViewById(R.id.button2).setVisibility(View.INVISIBLE);
        findViewById(R.id.all_services_category).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_tittle);
        not_available = (RelativeLayout) findViewById(R.id.not_available);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tev_content = (TextView) findViewById(R.id.tev_content);
        commont_recycler = (RecyclerView) findViewById(R.id.common_recycler);
    }


    @Override
    protected void initialize() {
        mServicePackage = new ArrayList<>();
        tv_title.setText("服务");
        mSerListBiz = new ServerListBiz(getActivity());
        mSerListBiz.setHttpListener(this);
        // Each addRequestCode comes just before its own request, so onResponse can tell the
        // replies apart by code 100 or 200.
        mSerListBiz.addRequestCode(100);
        mSerListBiz.getServiceCategoryPackageList(1, 30);
        mSerListBiz.addRequestCode(200);
        mSerListBiz.getAllServicesList();
        initAdapter();
        // The listener is set after initAdapter because mAdapter is null until then.
        mAdapter.setOnItemClickListner(this);
    }

    private void initAdapter() {
        // The guard stops the layout manager and adapter from being created again if this runs
        // more than once.
        if (mAdapter == null) {
            commont_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            mAdapter = new ServicePackageAdapter(getActivity());
            commont_recycler.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResponse(Object object, int requestCode) {

        switch (requestCode) {
            //获取指定的服务大类的所有服务套餐
            case 100:
                if (object instanceof ServicePackageList[]) {
                    // Cleared first so a repeated reply replaces the rows instead of duplicating
                    // them.
                    mServicePackage.clear();
                    mServicePackageList = Arrays.asList(((ServicePackageList[]) object));
                    if (Utils.isCollectionEmpty(mServicePackageList)) {
                        not_available.setVisibility(View.VISIBLE);
                        img_icon.setImageResource(R.mipmap.not_available_message);
                        tev_content.setText("暂无服务项套餐");
                    } else {
                        // Each category's classes are stamped with that category's name and
                        // appended in order. For example, category A with 2 packages and category
                        // B with 1 give 3 rows: the first two are tagged A and the last is tagged
                        // B. A category whose classes are null or empty adds nothing.
                        for (ServicePackageList servicePackage : mServicePackageList) {
                            if (servicePackage.classes != null && servicePackage.classes.size() > 0) {
                                for (int i = 0; i < servicePackage.classes.size(); i++) {
                                    servicePackage.classes.get(i).setService_category_name(servicePackage.service_category_name);
                                }
                                mServicePackage.addAll(servicePackage.classes);
                            }
                        }
                        mAdapter.update(mServicePackage);
                    }
                } else {
                    // A reply of another type shows the placeholder if no package list has loaded
                    // yet; otherwise it only shows a toast.
                    if (Utils.isCollectionEmpty(mServicePackageList)) {
                        not_available.setVisibility(View.VISIBLE);
                        img_icon.setImageResource(R.mipmap.not_available_message);
                        tev_content.setText("暂无服务项套餐");
                    } else {
                        ToastUtil.show(getActivity(), "没有数据");
                    }
                }
                break;
            //获取所有服务分类列表
            case 200:
                if (object instanceof HomeModule[]) {
                    // Stored without touching the UI; the dialog reads it when opened.
                    mAllServicesList = Arrays.asList((HomeModule[]) object);
                }
                break;
            case 301:
                // Shows a description dialog for an IncubatorResponse delivered under code 301.
                if (object instanceof IncubatorResponse) {
                    IncubatorResponse mIncubatorResponse = (IncubatorResponse) object;
                    ShowDescDialog.showDescDialog(getActivity(), mIncubatorResponse);
                }
                break;
        }
    }


    @Override
    public void onFailure(String errormsg, int code, int requestCode) {
        // Runs when either request fails. The placeholder appears only while no package list has
        // arrived, so a failed category request after packages have loaded just shows a toast.
        ToastUtil.show(getActivity(), errormsg);
        if (Utils.isCollectionEmpty(mServicePackageList)) {
            not_available.setVisibility(View.VISIBLE);
            img_icon.setImageResource(R.mipmap.not_available_message);
            tev_content.setText("暂无服务项套餐");
        }
    }

    private void reFreshView(ServerList serverList) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.all_services_category) {
            showAllCategoryDialog();
        }
    }

    private void showAllCategoryDialog() {
        // A new dialog is built on each open and given the category list as it stands at that
        // moment.
        dialog = new AllCategoryDialog(getActivity());
        dialog.updata(mAllServicesList);
        dialog.getGV().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of mAllServicesList are ignored. With 8 categories, a tap
                // at position 8 returns without starting anything.
                if (position > mAllServicesList.size() - 1) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", mAllServicesList.get(position));
                bundle.putBoolean("show_more",true);
                startIntent(HotServicePackageActivity.class, bundle);
                // The dialog closes only after a valid tap has started the package screen.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // getView is null until the view exists. Once it exists, the root becomes INVISIBLE rather
        // than GONE whenever this page is not the visible menu.
        if (this.getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onItemClickListner(View v, int position) {
        bundle = new Bundle();
        bundle.putBoolean("show_more",true);
        // position is used as an index into mServicePackage, the flattened list last handed to the
        // adapter.
        bundle.putSerializable("service_company", mServicePackage.get(position));
        startIntent(CommenServerListActivity.class, bundle);
    }
}
