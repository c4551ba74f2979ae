/*
 * Builds the home screen. It has a pull-to-refresh scroll view whose title bar fades from
 * transparent to white as the user scrolls, an auto-advancing banner carousel with dot indicators,
 * a grid of service shortcuts, and a recycler list of recommendations. initialize creates a
 * ListenerBiz, makes this fragment its HTTP listener and sends the home-data request. Each reply
 * comes back through onResponse, matched by the request code given to addRequestCode just before
 * the call. AuToRunTask, mHandler and flag together form the carousel timer, which touch events,
 * onPause and onDestroy halt.
 */
package com.taltevio.llt.consumer.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.activity.CategoryShopListActivity;
import com.taltevio.llt.consumer.activity.MailActivity;
import com.taltevio.llt.consumer.activity.MessageCenterActivity;
import com.taltevio.llt.consumer.activity.OfficeTableDetailActivity;
import com.taltevio.llt.consumer.activity.SearchActivity;
import com.taltevio.llt.consumer.activity.SearchMapActivity;
import com.taltevio.llt.consumer.activity.ShopDetailActivity;
import com.taltevio.llt.consumer.adapter.HomeRecommendAdapter;
import com.taltevio.llt.consumer.adapter.HomeRecommendIncubatorAdapter;
import com.taltevio.llt.consumer.adapter.HomeViewPagerAdapter;
import com.taltevio.llt.consumer.adapter.HotServiceAdapter;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.ListenerBiz;
import com.taltevio.llt.consumer.listener.OnItemClickListner;
import com.taltevio.llt.consumer.model.HomeBanner;
import com.taltevio.llt.consumer.model.HomeIncubatorList;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.model.HomePageModle;
import com.taltevio.llt.consumer.model.HomeResponse;
import com.taltevio.llt.consumer.model.MailModle;
import com.taltevio.llt.consumer.model.MailReadResponse;
import com.taltevio.llt.consumer.model.RoomInfor;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.MyGridView;
import com.taltevio.llt.consumer.widget.MyScrollView;
import com.taltevio.llt.consumer.widget.MyViewPager;
import com.taltevio.llt.consumer.widget.ProgressActivity;
import com.taltevio.llt.consumer.widget.ViewPager;
import com.taltevio.llt.consumer.widget.support.FullyLinearLayoutManager;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 首页
 */
public class HomeFragment extends BaseFragment implements OnHttpListener, AdapterView.OnItemClickListener, View.OnClickListener, RefreshLoadMoreLayout.CallBack {
    /**
     * One indicator image per banner, rebuilt by initDots. onPageSelected and AuToRunTask.run both
     * index it by position modulo the banner count, so its size must equal the size of the banner
     * list last passed to initViewPager.
     */
    private ArrayList<ImageView> dots;


    /**
     * Created in initialize, so it posts to the thread that ran initialize. onDestroy sets it to
     * null, after which AuToRunTask.start and stop do nothing.
     */
    private Handler mHandler;
    /**
     * True while the carousel timer is scheduled. start and stop test it so repeated calls never
     * queue a second run, and run returns early once it turns false.
     */
    private boolean flag;

    private RelativeLayout title_rllayout;
    private ImageView splite_line;
    private int statusBarHeight;
    /**
     * Root view from onCreateView; reloadingView does nothing until this is set.
     */
    private View view;
    //首页标题右侧消息通知
    private RelativeLayout homeTitleRight;
    //首页标题地图搜索
    private ImageView homeToMap;
    //首页标题消息图标
    private ImageView homeIcon;
    //首页标题消息未读数量
    private TextView homeMessageNum;
    //定义滑动动画task
    private AuToRunTask runTask;
    //首页整个滑动界面
    private MyScrollView homeScrollView;
    //首页整个进度条控件
    private ProgressActivity homeProgressAct;
    //首页轮播图
    private MyViewPager homeViewPager;
    private LinearLayout homeDotsLayout;
    //首页热门服务
    private MyGridView homeMyGridView;
    //首页推荐工位
    private RecyclerView homeRecommendRecyclerView;
    //包装类
    private ListenerBiz mListenerBiz;
    //热门服务集合
    private ArrayList<HomeModule> hotServiceData;
    //热门服务item对象
    private HomeModule mHomeModule;
    //热门服务头像资源
    int[] images = {R.mipmap.converience_store_img, R.mipmap.domestic_service_img, R.mipmap.food_img,
            R.mipmap.drugstore_img, R.mipmap.entertainment_recreation_img, R.mipmap.news_img,
            R.mipmap.social_bullentin_img, R.mipmap.social_activity
    };
    /**
     * Index of the banner last selected. initViewPager uses it to choose the starting page and
     * initDots uses it to highlight the starting dot, so a reload keeps showing the same banner.
     */
    private int current_index_select = 0;
    //热门服务名称资源
    private String[] mStringArray;
    //热门服务适配器
    private HotServiceAdapter mHotAdapter = null;
    //首页集合
    private HomePageModle mMHomePageModle;
    //首页最新消息集合
    private List<HomeModule> mHomeModuleList;
    //收到邮件集合
    private List<MailModle.MailItem> mMailModleList;
    /**
     * Parallel to message_title by index; initialize reads only the first three entries of each to
     * build the local mail items.
     */
    private int[] logo = {R.mipmap.message_1, R.mipmap.message_2, R.mipmap.message_3,
            R.mipmap.message_4, R.mipmap.message_5, R.mipmap.message_6, R.mipmap.message_7, R.mipmap.message_8};
    private String[] message_title = {"社区公告", "新闻", "社区活动", "活动通知", "报修通知", "会议室租赁通知", "缴费通知", "服务咨询"};

    //首页推荐工位适配器
    private HomeRecommendAdapter mHomeRecommendAdapter = null;
    /**
     * Backs the recommended-station adapter, and that adapter's click handler indexes into it. It
     * is set in the same step as the adapter update so that positions stay matched.
     */
    private List<RoomInfor> mRoomInforList;
    //首页推荐孵化器适配器
    private HomeRecommendIncubatorAdapter mIncubatorAdapter;
    /**
     * Filled from reply 215 as a fixed-size list backed by the reply array.
     */
    private List<HomeIncubatorList> mHomeIncubatorList;


    /**
     * Every reply and every failure stops both its refresh and its load-more indicators.
     */
    private RefreshLoadMoreLayout refresh;


    private HomeResponse mMHomeResponse;
    private TextView recommend_tv;
    private TextView tvbj;
    private View iv_for_location;
    private TextView order_titel_tx;

    /**
     * Public no-argument constructor, as Android needs to re-create fragments.
     */
    public HomeFragment() {

    }

    //重写父类的抽象方法
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String parentName) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    /**
     * Returns the page to the top, applies the per-user-type content again and sends a fresh
     * home-data request. It assumes findView has already run once view is set.
     */
    public void reloadingView() {
        if (view != null) {
            if (homeScrollView.getScrollY() > 0) {
                homeScrollView.scrollTo(0, 0);
            }
            initNeedChangeContent();
            initData();
        }
    }

    //重写父类的抽象方法
    @Override
    protected void findView() {
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        // Config(this) routes onRefresh and onLoadMore to this fragment. Load-more is configured
        // here, but setCanLoadMore(false) turns it off straight after.
        refresh.init(new RefreshLoadMoreLayout.Config(this)
                .showLastRefreshTime(ShopFragment.class)
                .autoLoadMore()
        );
        refresh.setCanLoadMore(false);
        // initData reads these names by the same index as images, so the array resource needs at
        // least images.length (eight) entries.
        mStringArray = getResources().getStringArray(R.array.home_category);
        title_rllayout = (RelativeLayout) findViewById(R.id.title_rllayout);
        tvbj = (TextView) findViewById(R.id.tvbj);
        order_titel_tx = (TextView) findViewById(R.id.order_titel_tx);
        homeTitleRight = (RelativeLayout) findViewById(R.id.homeTitleRight);
        homeToMap = (ImageView) findViewById(R.id.homeToMap);
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeMessageNum = (TextView) findViewById(R.id.homeMessageNum);
        splite_line = (ImageView) findViewById(R.id.splite_line);
        homeScrollView = (MyScrollView) findViewById(R.id.homeScrollView);
        homeProgressAct = (ProgressActivity) findViewById(R.id.homeProgressAct);
        homeViewPager = (MyViewPager) findViewById(R.id.homeViewPager);
        homeDotsLayout = (LinearLayout) findViewById(R.id.homeDotsLayout);
        homeMyGridView = (MyGridView) findViewById(R.id.homeMyGridView);
        homeRecommendRecyclerView = (RecyclerView) findViewById(R.id.homeRecommendRecyclerView);
        recommend_tv = (TextView) findViewById(R.id.recommend_tv);
        // The title-bar area, the map icon and the search field all route to onClick.
        homeTitleRight.setOnClickListener(this);
        homeToMap.setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        iv_for_location = findViewById(R.id.iv_for_location);
    }

    //重写父类的抽象方法
    @Override
    protected void initialize() {

        // The ListenerBiz must exist before initNeedChangeContent and initData send requests
        // through it. initHotService must run before initData, because initData calls
        // mHotAdapter.update.
        mListenerBiz = new ListenerBiz(getActivity());
        mListenerBiz.setHttpListener(this);
        initNeedChangeContent();
        setFlyingLitener();
        initHotService();
        runTask = new AuToRunTask();
        mHandler = new Handler();
        initData();//加载数据

        /**
         * 本地邮件数据
         */
        mMailModleList = new ArrayList<MailModle.MailItem>();
        // Builds three local mail items with ids "1" to "3". onItemClick maps grid positions 5 to
        // 7 onto their indexes 0 to 2.
        for (int i = 0; i < 3; i++) {
            MailModle mailModle = new MailModle();
            MailModle.MailItem mailItem = mailModle.new MailItem();
            mailItem.id = String.valueOf(i + 1);
            mailItem.logo_id = logo[i];
            mailItem.mail_subject = message_title[i];
            mMailModleList.add(mailItem);
        }
    }

    /**
     * 监听方法
     */
    private void setFlyingLitener() {
        homeScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The scroll offset as a share of the dp_225 dimension in pixels. For example,
                // with that dimension at 450 px, a scroll of 225 px gives 0.5, so the title bar is
                // white at half opacity.
                float scrollFraction=((float)t)/getResources().getDimension(R.dimen.dp_225);

                // Past the full distance the value is clamped to 1 and the divider line shows.
                // Between zero and the clamp, the line keeps whatever visibility it had before.
                if(scrollFraction > 1){
                    splite_line.setVisibility(View.VISIBLE);
                    scrollFraction=1.f;
                }
                // Only an exact zero, which is the top of the page, gives the see-through title
                // (alpha 00 in the colour string) with white text and the white bell.
                if (scrollFraction==0) {

                    splite_line.setVisibility(View.INVISIBLE);
                    title_rllayout.setBackgroundColor(Color.parseColor("#00000000"));
                    title_rllayout.setAlpha(1.0f);
                    order_titel_tx.setTextColor(Color.WHITE);
                    homeIcon.setBackgroundResource(R.mipmap.small_bell);
                    tvbj.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // Any offset above zero switches to a white bar faded in by the fraction, with
                    // blue text and the blue bell.
                    tvbj.setTextColor(getResources().getColor(R.color.color_text_blue));
                    title_rllayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    order_titel_tx.setTextColor(getResources().getColor(R.color.color_text_blue));
                    title_rllayout.setAlpha(scrollFraction);
                    homeIcon.setBackgroundResource(R.mipmap.small_bell_blue);
                }
            }

            //滑动到底部调用接口
            @Override
            public void onBottomArrived() {

            }

            @Override
            public void onScrollStateChanged(MyScrollView scrollView, int state) {

            }
        });

    }


    /**
     * viewpager初始化
     *
     * @param listBanner
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager(final List<HomeBanner> listBanner) {
        // The adapter is built even for a null or empty list; the checks below decide whether
        // paging and the timer run.
        homeViewPager.setAdapter(new HomeViewPagerAdapter(getActivity(), listBanner));
        // Starting near the middle of a very large index lets the carousel page left or right for
        // a long time before reaching an end; for example, 3 banners and current_index_select 1
        // give item 6001, and 6001 % 3 = 1 keeps the same banner in view. On an empty or missing
        // list this resolves to item current_index_select.
        homeViewPager.setCurrentItem((listBanner == null ? 0 : listBanner.size()) * 2000 + current_index_select);
        // The indicator stays hidden unless the non-empty branch below shows it.
        homeDotsLayout.setVisibility(View.INVISIBLE);//默认指示器不显示
        if (!Utils.isCollectionEmpty(listBanner)) {//有广告图片
            iv_for_location.setVisibility(View.GONE);
            if (listBanner.size() > 0) {
                homeDotsLayout.setVisibility(View.VISIBLE);
                initDots(listBanner);
                // Holds the timer while a finger is down or moving, and restarts it on release or
                // cancel. Returning false lets the pager still handle the swipe.
                homeViewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                runTask.stop();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                runTask.stop();
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                runTask.start();
                                break;
                        }
                        return false;
                    }
                });

                homeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Highlights dot position % size and records that index. For example, with
                        // 3 banners, position 6004 gives 6004 % 3 = 1, so dot 1 lights up and
                        // current_index_select becomes 1.
                        for (int i = 0; i < dots.size(); i++) {
                            if (i == position % listBanner.size()) {
                                current_index_select = i;
                                dots.get(i).setImageResource(R.drawable.indicate_current);
                            } else {
                                dots.get(i).setImageResource(R.drawable.indicate_default);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Keeps two pages on each side of the current one alive.
                homeViewPager.setOffscreenPageLimit(2);
                // The task needs the list to work out which dot to light; start makes the first
                // advance after 5 seconds.
                runTask.updata(listBanner);
                runTask.start();
            } else {
                homeViewPager.setScrollble(false);//禁止滑动
            }
        } else {
            // With no banners, the placeholder view shows, paging is disabled and the timer is not
            // started.
            homeDotsLayout.setVisibility(View.INVISIBLE);
            iv_for_location.setVisibility(View.VISIBLE);
            homeViewPager.setScrollble(false);//禁止滑动
        }
    }

    /**
     * 初始化小圆点
     */
    private void initDots(final List<HomeBanner> list) {
        // Rebuilds the dots from scratch so that their count matches the new list.
        dots = new ArrayList<ImageView>();
        dots.clear();
        homeDotsLayout.removeAllViews();
        int count;
        if (Utils.isCollectionEmpty(list)) {
            count = 1;
        } else {
            count = list.size();
        }
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(MainApplication.getInstance());
            // Taking current_index_select modulo the count keeps an index left over from a longer
            // list in range. For example, an index of 4 with 3 banners lights dot 1.
            dot.setImageResource(i == current_index_select % count ? R.drawable.indicate_current : R.drawable.indicate_default);
            // These sizes and margins are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 10);
            params.setMargins(10, 0, 10, 10);
            dots.add(dot);
            homeDotsLayout.addView(dot, params);

        }
    }

    @Override
    public void onResponse(Object data, int requestCode) {
        // Indicators stop on every reply, whatever its request code.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        switch (requestCode) {
            case 210://首页接口
                if (data instanceof HomeResponse) {
                    HomeResponse homeResponse = (HomeResponse) data;
                }
                break;
            case 211://常规消息接口
                // Any unread-mail reply hides the unread badge.
                if (data instanceof MailReadResponse) {
                    homeMessageNum.setVisibility(View.INVISIBLE);
                }
                break;
            case 212:
                if (data instanceof HomeBanner[]) {
                    HomeBanner[] mBanner = (HomeBanner[]) data;
                }
                break;
            case 213:
                // Shows the content in place of the progress state, then replaces the service grid
                // with the modules from the server.
                homeProgressAct.showContent();
                if (data instanceof HomeModule[]) {
                    HomeModule[] mHomeModule = (HomeModule[]) data;
                    mHomeModuleList = Arrays.asList(mHomeModule);
                    mHotAdapter.update(mHomeModuleList);
                }
                break;
            case 214:
                // The list and the adapter are updated together; the station click handler reads
                // mRoomInforList by position.
                if (data instanceof RoomInfor[]) {
                    RoomInfor[] roomInfor = (RoomInfor[]) data;
                    mRoomInforList = Arrays.asList(roomInfor);
                    mHomeRecommendAdapter.update(mRoomInforList);
                }
                break;
            case 215:
                if (data instanceof HomeIncubatorList[]) {
                    HomeIncubatorList[] companyList = (HomeIncubatorList[]) data;
                    mHomeIncubatorList = Arrays.asList(companyList);
                }
                break;
            case 2019:
                if (data instanceof HomePageModle) {
                    // Keeps the whole home model, because the incubator click handler later reads
                    // company_list from it.
                    mMHomePageModle = (HomePageModle) data;
                    initViewPager(mMHomePageModle.banner_list);
                    // Must come first because it creates mIncubatorAdapter when it is still null,
                    // and the next step updates that adapter.
                    recommendIncubatorStation();
                    // The recycler view shows the incubator adapter, except for user type 2, who
                    // keeps the recommended-station adapter.
                    mIncubatorAdapter.update(mMHomePageModle.company_list);
                    homeMessageNum.setVisibility(View.INVISIBLE);//小铃铛红点消失
                }
            default:
                break;
        }
    }

    @Override
    public void onFailure(String msg, int code, int requestCode) {
        // On failure the views keep their previous content; only the indicators stop and the
        // message is shown as a toast.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(getActivity(), msg);
    }

    /**
     * A Runnable that moves the carousel on by one page and then posts itself again on mHandler
     * every 5000 ms while flag is true.
     */
    public class AuToRunTask implements Runnable {
        List<HomeBanner> homeBanner;

        public void updata(List<HomeBanner> listBanner) {
            this.homeBanner = listBanner;
        }

        @Override
        public void run() {
            // Covers a run that was already taken off the queue when stop cleared the flag.
            if (!flag)
                return;
            // Removing before re-posting keeps at most one run pending.
            mHandler.removeCallbacks(this);
            // Because the pager starts at a very large index, adding one rarely reaches the end.
            // For example, 6001 becomes 6002.
            int index = homeViewPager.getCurrentItem() + 1;
            homeViewPager.setCurrentItem(index);
            for (int i = 0; i < homeBanner.size(); i++) {
                // With 3 banners, index 6002 gives 6002 % 3 = 2, so dot 2 is lit and the others
                // are reset.
                if (i == index % homeBanner.size()) {
                    dots.get(i).setImageResource(R.drawable.indicate_current);
                } else {
                    dots.get(i).setImageResource(R.drawable.indicate_default);
                }
            }
            // 每5秒
            mHandler.postDelayed(this, 5000);
        }

        public void start() {
            // Only starts when the timer is idle and the handler still exists, so a touch release
            // during a running cycle does not double-post.
            if (!flag && mHandler != null) {
                mHandler.removeCallbacks(this);
                flag = true;
                mHandler.postDelayed(this, 5000);
            }
        }

        public void stop() {
            // Clears the flag and drops the pending run; it does nothing once onDestroy has set
            // the handler to null.
            if (flag && mHandler != null) {
                flag = false;
                mHandler.removeCallbacks(this);
            }
        }
    }


    @Override
    protected void onReceiveBroadcast(int code) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.homeTitleRight:
                //消息
                startIntent(MessageCenterActivity.class);
                break;
            case R.id.homeToMap:
                //跳转到地图
                Bundle bundle = new Bundle();
                // The map screen receives the incubator id stored in the app's configuration.
                bundle.putString("incubator_id", MainApplication.mDbConfig.getIncubator_id());
                startIntent(SearchMapActivity.class, bundle);
                break;

            case R.id.tv_search:
                //搜索界面
                startIntent(SearchActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh re-sends only the home-data request. The service grid and the
        // user-type-2 requests are not sent again.
        mListenerBiz.addRequestCode(2019);
        mListenerBiz.getHomeData();

    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled, so any trigger just stops the indicator.
        refresh.stopLoadMore();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Halts the carousel; it starts again on the next touch release or the next call to
        // initViewPager.
        runTask.stop();
    }

    private void initHotService() {
        // Creates the adapter once; later calls leave the existing grid as it is.
        if (mHotAdapter == null) {
            mHotAdapter = new HotServiceAdapter(getActivity());
            homeMyGridView.setAdapter(mHotAdapter);
            homeMyGridView.setOnItemClickListener(this);

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions 5, 6 and 7 open local mail items 1, 0 and 2. For example, tapping position 6
        // opens the item with id "1". The grid holds eight entries, so no higher position arrives.
        if (position > 4) {
            if (position == 5) {
                position = 1;
            }
            if (position == 6) {
                position = 0;
            }
            if (position == 7) {
                position = 2;
            }
            Bundle mailBundle = new Bundle();
            mailBundle.putSerializable("mMailItem", mMailModleList.get(position));
            startIntent(MailActivity.class, mailBundle);
        } else {
            // Positions 0 to 4 become category numbers 5, 6, 4, 7 and 8, sent as the "position"
            // extra. For example, a tap on position 2 opens the list with 4.
            switch (position) {
                case 0:
                    position = 5;//会议室
                    break;
                case 1:
                    position = 6;//订餐
                    break;
                case 2:
                    position = 4;//共享空间
                    break;
                case 3:
                    position = 7;//打印
                    break;
                case 4:
                    position = 8;//娱乐
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            startIntent(CategoryShopListActivity.class, bundle);
        }
    }

    /**
     * 推荐工位列表
     */
    private void recommendStation() {

        // Creates the station adapter and its layout once; later calls only attach it to the
        // recycler view again, replacing the incubator adapter.
        if (mHomeRecommendAdapter == null) {
            mHomeRecommendAdapter = new HomeRecommendAdapter(getActivity());
            homeRecommendRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            homeRecommendRecyclerView.setAdapter(mHomeRecommendAdapter);
            homeRecommendRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mHomeRecommendAdapter.setOnItemClickListner(new OnItemClickListner() {
                @Override
                public void onItemClickListner(View view, int position) {
                    Bundle bundleOffice = new Bundle();
                    // Opens the RoomInfor at the tapped position in the latest station list.
                    bundleOffice.putSerializable("room_details", mRoomInforList.get(position));
                    startIntent(OfficeTableDetailActivity.class, bundleOffice);
                }
            });
        } else {
            homeRecommendRecyclerView.setAdapter(mHomeRecommendAdapter);
        }
    }

    /**
     * 推荐孵化器空间
     */
    private void recommendIncubatorStation() {
        // Creates the incubator adapter, layout manager and animator once. Attaching the adapter
        // is left to the user-type check below.
        if (mIncubatorAdapter == null) {
            mIncubatorAdapter = new HomeRecommendIncubatorAdapter(getActivity());
            homeRecommendRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            homeRecommendRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mIncubatorAdapter.setOnItemClickListner(new OnItemClickListner() {
                @Override
                public void onItemClickListner(View view, int position) {
                    Bundle detailsBundle = new Bundle();
                    // Opens the company at the tapped position in the latest home model.
                    detailsBundle.putSerializable("shop", mMHomePageModle.company_list.get(position));
                    startIntent(ShopDetailActivity.class, detailsBundle);
                }
            });
        }
        // Type 2 keeps the station list. For any other member the adapter is set each time, also
        // after a member who was type 2 had recommendStation swap the recycler view.
        if (MainApplication.mDbConfig.getUser_type() != 2) {
            homeRecommendRecyclerView.setAdapter(mIncubatorAdapter);
        }

    }

    /**
     * 获取新消息
     */
    private void initMailNoRead() {
        // Sends the unread-mail request only once the ListenerBiz exists.
        if (mListenerBiz != null) {
            mListenerBiz.addRequestCode(211);
            mListenerBiz.getNoReadMail();
        }
    }


    /**
     * 推荐工位
     */
    private void initRecommendStation() {
        // Sends the station request; the reply arrives under code 214.
        if (mListenerBiz != null) {
            mListenerBiz.addRequestCode(214);
            mListenerBiz.getHomeRecommendStation();

        }
    }

    /**
     * 推荐孵化器列表
     */
    public void initRecommendIncubatorStation() {
        // Sends the incubator-list request only when a user longitude is stored.
        if (mListenerBiz != null && !TextUtils.isEmpty(MainApplication.mDbConfig.getUser_longitude())) {
            mListenerBiz.addRequestCode(215);
            mListenerBiz.getHomeRecommendIncubatorStation();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Sends the home request, then rebuilds the eight local service entries from images and
        // mStringArray. That local list stays shown until a 213 reply replaces it.
        mListenerBiz.addRequestCode(2019);
        mListenerBiz.getHomeData();
        hotServiceData = new ArrayList<HomeModule>();
        for (int i = 0; i < images.length; i++) {
            // The field is reused as a loop temporary, but each pass creates a new object, so
            // every entry is distinct.
            mHomeModule = new HomeModule();
            mHomeModule.setIcon_id(images[i]);
            mHomeModule.setService_category_name(mStringArray[i]);
            hotServiceData.add(mHomeModule);
        }
        mHotAdapter.update(hotServiceData);

    }

    /**
     * 初始化首页不同身份要加载和隐藏的控件
     */
    private void initNeedChangeContent() {
        //根据身份信息，展示不同的控件
        homeTitleRight.setVisibility(View.VISIBLE);
        // Only user type 2 requests unread mail and recommended stations and switches to the
        // station adapter; other types get nothing extra here.
        if (MainApplication.mDbConfig.getUser_type() == 2) {
            initMailNoRead();
            recommendStation();
            initRecommendStation();
        }
        recommend_tv.setText("为   您   推   荐");
    }


    /**
     * 重写方法
     *
     * @param isVisibleToUser
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // getView() is null before onCreateView. The root view is hidden whenever menu visibility
        // is set to false.
        if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.INVISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        // Drops any pending carousel run and nulls the handler, so later start or stop calls do
        // nothing.
        if (mHandler != null) {
            mHandler.removeCallbacks(runTask);
            mHandler = null;
        }
        super.onDestroy();
    }
}
