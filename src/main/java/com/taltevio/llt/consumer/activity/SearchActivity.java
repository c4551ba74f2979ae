/*
 * Runs a shop search screen that switches between a history panel of stored search keywords and a
 * paged list of shop results. Any edit to the query shows the history panel. An empty query lists
 * every stored key newest first, and other text lists the keys that contain it. The IME search
 * action stores a new key once in the greenDAO table and then starts a search. Each search asks
 * UserBiz for one page, and onResponse passes non-empty pages to reShow, advances the page and
 * swaps the results panel in. mShowingList records which key list the history adapter holds, so a
 * history click picks the right key.
 */
package com.taltevio.llt.consumer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.SearchHistoryAdapter;
import com.taltevio.llt.consumer.adapter.ShopFragmentAdapter;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.db.DaoManager;
import com.taltevio.llt.consumer.greendao.SearchKeysDao;
import com.taltevio.llt.consumer.model.SearchKeys;
import com.taltevio.llt.consumer.model.ShopModel;
import com.taltevio.llt.consumer.model.ShopModelList;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The refresh layout's CallBack drives paging: onRefresh and onLoadMore reuse the key from the
 * last search.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnHttpListener, RefreshLoadMoreLayout.CallBack {
    private EditText mETSearch;
    private View mRLHistory;
    private View mTVCancel;
    private View mTVClean;
    private ListView mListView;

    private ListView mShopListview;

    private SearchHistoryAdapter mAdapter;
    private ShopFragmentAdapter mShopFragmentAdapter;

    private UserBiz mUserBiz;
    /**
     * Backs the shop adapter and is indexed by shop-row clicks. reShow replaces it on page 1 and
     * appends to it otherwise.
     */
    private List<ShopModel> mCurentList;

    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_search);
        // The DAO manager is set up here, before any keyword query in the text watcher, the search
        // action or initialize.
        DaoManager.getInstance().init(this);
    }

    private List<SearchKeys> mHistoryList;
    private List<SearchKeys> mMatchedList;
    // 历史列表当前显示的数据
    private List<SearchKeys> mShowingList;
    private List<ShopModel> mDataList;
    private View emptyview;
    private String mKey;
    private RefreshLoadMoreLayout refresh;

    @Override
    protected void findView() {
        mCurentList = new ArrayList<ShopModel>();

        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        refresh.init(new RefreshLoadMoreLayout.Config(this)
                .showLastRefreshTime(SearchActivity.class)
                .autoLoadMore()
        );
        emptyview = findViewById(R.id.tv_no_data);
        mShopListview = (ListView) findViewById(R.id.lv_shop_list);
        mShopFragmentAdapter = new ShopFragmentAdapter(this);
        mShopListview.setAdapter(mShopFragmentAdapter);
        mShopListview.setOnItemClickListener(this);

        mRLHistory = findViewById(R.id.ll_search_history);
        mListView = (ListView) findViewById(R.id.lv_history);

        mTVCancel = findViewById(R.id.tv_cancel);
        mTVClean = findViewById(R.id.tv_clean);
        mTVCancel.setOnClickListener(this);
        mTVClean.setOnClickListener(this);

        mETSearch = (EditText) findViewById(R.id.et_search);
        mETSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, even one that empties the field, hides the results and the empty
                // view and brings back the history panel.
                mRLHistory.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                emptyview.setVisibility(View.GONE);
                // The text is trimmed, so a query of only spaces counts as empty and shows the
                // full history.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    upadeSearchHistory();
                } else {
                    searchHistory(editable.toString().trim());
                }
            }
        });

        mETSearch.setEnabled(true);
        mETSearch.setFocusable(true);
        mETSearch.setFocusableInTouchMode(true);
        mETSearch.requestFocus();
        mETSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (
                            TextUtils.isEmpty(mETSearch.getText().toString().trim())) {
                        // Returning false leaves an empty search action unconsumed, so nothing is
                        // stored or searched.
                        return false;
                    }

                    // An exact-match lookup comes first so the same key is never inserted twice.
                    // The new row gets a null id, and the history list is sorted by id in
                    // descending order.
                    List<SearchKeys> list = DaoManager.getInstance().getDaoSession().getSearchKeysDao()
                            .queryBuilder()
                            .where(SearchKeysDao.Properties.Keys.eq(mETSearch.getText().toString().trim())).list();
                    if (list == null || list.size() == 0) {
                        DaoManager.getInstance().getDaoSession().getSearchKeysDao().insert(
                                new SearchKeys(null, mETSearch.getText().toString().trim()));
                    }
                    search(mETSearch.getText().toString().trim());
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Matches any stored key that contains the typed text, using SQL LIKE with wildcards on both
     * sides. For example, "ea" matches both "tea" and "bread". A typed % or _ also acts as a LIKE
     * wildcard.
     */
    private void searchHistory(String keys) {
        mMatchedList = DaoManager.getInstance().getDaoSession().getSearchKeysDao()
                .queryBuilder()
                .where(SearchKeysDao.Properties.Keys.like("%" + keys + "%")).list();
        // mShowingList must change together with the adapter, so that a click position indexes the
        // same list the user sees.
        mShowingList = mMatchedList;
        mAdapter.update(mMatchedList);
    }

    @Override
    protected void initialize() {
        mUserBiz = new UserBiz(this);
        mUserBiz.setHttpListener(this);
        // mAdapter is created here, but the text watcher set in findView uses it. Any edit to the
        // field therefore needs initialize to have run first.
        mAdapter = new SearchHistoryAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mShowingList, which is the list most recently handed to the
                // history adapter.
                search(mShowingList.get(position).getKeys());
            }
        });

        upadeSearchHistory();
    }

    private void upadeSearchHistory() {
        mHistoryList = DaoManager.getInstance().getDaoSession().getSearchKeysDao()
                .queryBuilder()
                .orderDesc(SearchKeysDao.Properties.Id).list();
        mShowingList = mHistoryList;
        mAdapter.update(mHistoryList);
    }

    /**
     * The page resets to 1 so that reShow replaces the old rows. The history is reloaded so that a
     * key just inserted shows at the top. The history panel stays visible until a non-empty page
     * arrives, and mKey is kept for refresh and load-more.
     */
    private void search(String key) {
        loading_more_page = 1;
        hintKeyBoard();
        upadeSearchHistory();
        mRLHistory.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.GONE);
        mKey=key;
        mUserBiz.getShoppingListByName(mKey,loading_more_page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clean:
                // Deletes every stored key, then reloads so the adapter shows an empty list.
                DaoManager.getInstance().getDaoSession().getSearchKeysDao().deleteAll();
                upadeSearchHistory();
                break;
        }
    }

    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes mCurentList, the same list reShow hands to the shop adapter.
        bundle.putSerializable("shop", mCurentList.get(position));
        startIntent(ShopDetailActivity.class, bundle);
    }

    /**
     * The next page to request. It is set to 1 on a new search or a refresh and increases only
     * after a non-empty page, so a load-more after an empty page asks for the same page again.
     */
    public int loading_more_page = 1;

    @Override
    public void onResponse(Object response, int requestCode) {
        // Both indicators stop on every response. Only a non-empty ShopModelList changes the
        // screen, so a first search with no results leaves the history panel showing.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        if (response instanceof ShopModelList) {
            ShopModelList list = (ShopModelList) response;
            if (list != null && list.list != null && list.list.size() > 0) {
                // reShow must run before the increment because it reads loading_more_page == 1 to
                // choose between replacing and appending. For example, page 1 with 10 rows
                // replaces the list, and the next load-more then asks for page 2.
                reShow(list.list);
                loading_more_page++;
                mRLHistory.setVisibility(View.GONE);
                refresh.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the rows when the page just loaded is 1 and appends them otherwise. If mCurentList
     * were null, it would take the response list itself.
     */
    private void reShow(List<ShopModel> list) {
        if (mCurentList != null) {
            if (loading_more_page == 1)
                mCurentList.clear();
            mCurentList.addAll(list);
        } else {
            mCurentList = list;
        }
        mShopFragmentAdapter.update(mCurentList);
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(this,msg);
    }

    /**
     * Refresh asks for page 1 again, so reShow replaces the rows.
     */
    @Override
    public void onRefresh() {
        loading_more_page = 1;
        mUserBiz.getShoppingListByName(mKey,loading_more_page);
    }

    @Override
    public void onLoadMore() {
        // Uses the key from the last search and the page that is still to be fetched.
        mUserBiz.getShoppingListByName(mKey,loading_more_page);
    }
}
