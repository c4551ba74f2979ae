/*
 * Shows services as a two-level browser: a popup of top-level categories and, for the chosen one,
 * a tab strip whose ViewPager has one page per second-level category. findView shows the loading
 * state and requests the category tree. A ServerList reply with categories sets the sub-heading to
 * the first entry, stores the tree in mfirstCategory and binds the pager and tabs for the category
 * at mCheckedItemId. Choosing a popup row updates mCheckedItemId and rebuilds the pager, and the
 * pager adapter reads that shared index on every call. Failures other than code 500 show an error
 * view whose retry repeats the request.
 */
package com.taltevio.llt.consumer.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.model.ServerList;
import com.taltevio.llt.consumer.widget.ProgressActivity;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServerFragment1 extends BaseFragment implements OnHttpListener, View.OnClickListener {

    private List<String> mlistTittle = null;
    private MyFragmentAdapter myFragmentAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    private List<ServerList.HomeList> mfirstCategory;

    private ServerListBiz mSerListBiz = null;

    private HashMap<Integer, BaseFragment> mListFragment;

    private TextView tv_subhead;
    private PopupWindow sortPopWin;
    private ServerList mServerList;
    /**
     * Pager adapters cached by top-level category index, so choosing a category again reuses the
     * adapter made for it.
     */
    private HashMap<Integer, MyFragmentAdapter> mMyFragmentAdapter;
    private LinearLayout ll_tittle;
    private ProgressActivity homeProgressAct;
    /**
     * Index of the chosen top-level category. The pager adapter, the tab titles and the popup
     * check mark all read it, so it must be set before the pager is rebuilt.
     */
    private int mCheckedItemId = 0;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String from) {
        view = View.inflate(getActivity(), R.layout.fragment_server, null);
        return view;
    }

    private View view;

    @Override
    protected void findView() {

        homeProgressAct = (ProgressActivity) findViewById(R.id.homeProgressAct);

        ll_tittle = (LinearLayout) findViewById(R.id.ll_tittle);
        ll_tittle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServerItemPoP();
            }
        });
        tv_subhead = (TextView) findViewById(R.id.tv_subhead);
        mTabLayout = (TabLayout) findViewById(R.id.tb);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        // The loading view stays up until onResponse calls showContent, whatever the reply holds.
        homeProgressAct.showLoading();
        mSerListBiz = new ServerListBiz(getActivity());
        mSerListBiz.setHttpListener(this);
        mSerListBiz.getNewestVersion();

    }

    @Override
    protected void initialize() {
        mlistTittle = new ArrayList<>();
        mlistTittle.add("会议室");
        mlistTittle.add("物业报修");
        mListFragment = new HashMap<>();
        mMyFragmentAdapter = new HashMap<>();

    }

    private void initPageAdapter() {

        // Reuses the adapter cached for mCheckedItemId, or creates and caches one on first use.
        // Using the child fragment manager ties the pages to this fragment.
        myFragmentAdapter = mMyFragmentAdapter.get(mCheckedItemId);
        if (myFragmentAdapter == null) {
            myFragmentAdapter = new MyFragmentAdapter(getChildFragmentManager());
            mMyFragmentAdapter.put(mCheckedItemId, myFragmentAdapter);
        }
        mViewPager.setAdapter(myFragmentAdapter);
        // The TabLayout's first child is taken as the strip that holds the tabs. Dividers are
        // drawn between tabs with 20 px of padding at each end, and this setup is applied again on
        // every rebuild.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//设置分割线的位置
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(20);//分割线两端的间距
    }


    /**
     * Pages come from the second-level list of the top-level category at mCheckedItemId, read at
     * call time rather than fixed when the adapter is created.
     */
    private class MyFragmentAdapter extends FragmentStatePagerAdapter {
        private BaseFragment mfragment;


        public MyFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {


            return initFragmet(position);
        }


        private Fragment initFragmet(int position) {
            mfragment = mListFragment.get(position);
            // Each page gets a new ServerTypeFragment for the second-level category at that
            // position.
            mfragment = new ServerTypeFragment(mfirstCategory.get(mCheckedItemId).list.get(position));
            return mfragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mfirstCategory.get(mCheckedItemId).list.get(position).service_category_name;
        }

        @Override
        public int getCount() {

            // For example, a chosen category with 4 sub-categories yields 4 pages and 4 tabs.
            return mfirstCategory.get(mCheckedItemId).list.size();
        }
    }

    @Override
    public void onResponse(Object object, int requestCode) {
        // Loading is cleared for any reply. If the list is null or empty, the pager is left unset.
        homeProgressAct.showContent();
        if (object instanceof ServerList) {
            mServerList = (ServerList) object;
            if (mServerList != null && mServerList.list != null && mServerList.list.size() > 0) {
                reFreshView(mServerList);
            }
        }
    }

    private void reFreshView(ServerList serverList) {
        // The sub-heading starts on the first category, matching the initial mCheckedItemId of 0.
        tv_subhead.setText(serverList.list.get(0).service_category_name);
        mfirstCategory = serverList.list;
        initPageAdapter();
        // Tabs are bound after the adapter is set so they are rebuilt from its page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onFailure(String errormsg, int code, int requestCode) {
        // Code 500 (no more data) is excluded from the error view; any other failure shows a retry
        // that repeats the same request.
        if (code != 500) {
            homeProgressAct.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeProgressAct.showLoading();
                    mSerListBiz.getNewestVersion();
                }
            });
        }
    }

    private void showServerItemPoP() {
        // Builds a full-screen popup on each open. A tap on its root outside the list dismisses
        // it.
        LinearLayout rootCategoryView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.base_findshop_popup_sort_category, null);
        ListView listView = (ListView) rootCategoryView.findViewById(R.id.rootcategory);
        rootCategoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopWin.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_subhead.setText(mServerList.list.get(position).service_category_name);
                sortPopWin.dismiss();
                // mCheckedItemId is set before updatefragement because initPageAdapter and the
                // pager adapter read it to choose the pages.
                mCheckedItemId = position;
                updatefragement(position);
            }
        });
        ShopTagSortOneAdapter shopTagSortOneAdapter = new ShopTagSortOneAdapter();
        listView.setAdapter(shopTagSortOneAdapter);

        sortPopWin = DialogUtils.getPopupWhindow(getActivity(), rootCategoryView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        sortPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {


            }
        });
        sortPopWin.setAnimationStyle(1);
        // Anchored below the title bar, offset 5 px right and 1 px down.
        sortPopWin.showAsDropDown(ll_tittle, 5, 1);
    }

    /**
     * Rebuilds the pager and tabs from mCheckedItemId, which the caller sets first.
     */
    private void updatefragement(int f) {
        initPageAdapter();
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * View holder kept in each row's tag so recycled rows skip findViewById.
     */
    class ItemView {
        public RelativeLayout nameLy;
        public TextView nameTx;
        public ImageView checkeImg;
    }

    public class ShopTagSortOneAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Nothing to list until a reply with categories has come in.
            return mServerList == null || mServerList.list == null ? 0 : mServerList.list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemView itemView;
            // New rows inflate server_pop and store their holder in the tag; recycled rows reuse
            // that holder.
            if (convertView == null) {
                itemView = new ItemView();
                convertView = View.inflate(getActivity(), R.layout.server_pop, null);
                itemView.nameLy = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                itemView.nameTx = (TextView) convertView.findViewById(R.id.tv_item);
                itemView.checkeImg = (ImageView) convertView.findViewById(R.id.iv_item);
                convertView.setTag(itemView);
            } else {
                itemView = (ItemView) convertView.getTag();
            }

            // Only the row matching mCheckedItemId shows the check icon. With 3 categories and
            // index 1 chosen, row 1 alone shows it.
            itemView.checkeImg.setVisibility(mCheckedItemId == position ? View.VISIBLE : View.GONE);
            itemView.nameTx.setText(mServerList.list.get(position).service_category_name);
            return convertView;
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Once the view exists, its root switches between VISIBLE and INVISIBLE as this page
        // becomes the shown menu or not.
        super.setMenuVisibility(visible);
        if (this.getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
