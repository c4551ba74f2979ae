/*
 * Lists the service companies of one service package taken from the extras, loading them page by
 * page into a ListView inside a refresh and auto-load-more layout. initialize starts two requests
 * on separate ServerListBiz objects: company pages tagged 1000, and the category modules tagged
 * 200. onResponse routes replies by those codes, appends company pages through reShow, and keeps
 * loading_more_page one past the last filled page. A filled page also checks a stored agreement
 * flag and opens a WebView agreement dialog while it is false. Company rows call back here to open
 * an online consultation or place a phone call, and an optional button opens a grid of all
 * categories.
 */
package com.taltevio.llt.consumer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.CommenServerListAdapter;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.HomeModule;
import com.taltevio.llt.consumer.model.ServiceCompany;
import com.taltevio.llt.consumer.model.ServicePackage;
import com.taltevio.llt.consumer.utils.DensityUtil;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.AllCategoryDialog;
import com.taltevio.llt.consumer.widget.CustomDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommenServerListActivity extends BaseActivity implements OnHttpListener, RefreshLoadMoreLayout.CallBack,
        CommenServerListAdapter.OnClickCompanyListener, CustomDialog.MyOnClickListener, View.OnClickListener{
    private ListView lv_evaluate;
    private RefreshLoadMoreLayout refresh;//刷新加载组件
    /**
     * Next page to request, starting at 1. It advances only when a non-empty page arrives, so an
     * empty or failed load-more asks for the same page again.
     */
    public int loading_more_page = 1; //待加载页数
    private CommenServerListAdapter adapter;
    private RelativeLayout not_available;//默认图
    /**
     * Every company shown so far, in page order. initialize sets it to an empty list, so the
     * emptiness checks in onResponse and onFailure mean nothing is on screen yet.
     */
    private List<ServiceCompany> mServiceCompanyList;
    private ServerListBiz mServerListBiz=null;
    /**
     * Second biz object, used only for the category request under code 200, so the company
     * requests keep their own code 1000.
     */
    private ServerListBiz mSerListBiz=null;
    private Dialog protocolDialog;
    private ImageView protocol;
    private ImageButton show_more_category_btn;
    private TextView tittle;
    private boolean show_more;
    private Bundle bundle;
    /**
     * Filled by the 200 reply and null until that reply arrives.
     */
    private List<HomeModule> mAllServicesList;
    private ServicePackage mServicePackage;
    AllCategoryDialog dialog ;
    @Override
    protected void onCreate(Bundle savedInstanceState, String localClassName) {
        setContentView(R.layout.activity_comment_server_list);
    }

    @Override
    protected void findView() {
        show_more_category_btn= (ImageButton)findViewById(R.id.show_more_category_btn);
        tittle=(TextView)findViewById(R.id.tv_tittle);
        not_available = (RelativeLayout) findViewById(R.id.not_available);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        protocol=(ImageView)findViewById(R.id.protocol);
        lv_evaluate = (ListView) findViewById(R.id.lv_server);
        protocol.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        bundle=getIntent().getExtras();
        // Without the package extra there is nothing to list, so the screen closes before any
        // adapter or request is set up.
        if(bundle == null || !bundle.containsKey("service_company")){
            finish();
            return;
        }
        mServicePackage= (ServicePackage) bundle.getSerializable("service_company");
        // The category button shows only when the caller passed show_more true.
        show_more=bundle.getBoolean("show_more",false);
        show_more_category_btn.setVisibility(show_more?View.VISIBLE:View.GONE);
        show_more_category_btn.setOnClickListener(this);
        tittle.setText(mServicePackage.getPackage_name());
        adapter = new CommenServerListAdapter(this);
        lv_evaluate.setAdapter(adapter);
        adapter.setOnClickListener(this);
        mServiceCompanyList=new ArrayList<>();
        mServerListBiz = new ServerListBiz(this);
        mServerListBiz.setHttpListener(this);
        // The code set here matches the 1000 case in onResponse. Every later company request sets
        // it again just before calling.
        mServerListBiz.addRequestCode(1000);
        mServerListBiz.getServiceCompanyList(mServicePackage.getId(),loading_more_page,Constants.default_loading_count_);
        // With autoLoadMore the layout calls onLoadMore by itself as the list end is reached.
        refresh.init(new RefreshLoadMoreLayout.Config(this).showLastRefreshTime(CommenServerListActivity.class)
                .autoLoadMore());
        //获取首页分类模块
        mSerListBiz=new ServerListBiz(this);
        mSerListBiz.setHttpListener(this);
        // Answered in the 200 case of onResponse, which keeps the modules for the category dialog.
        mSerListBiz.addRequestCode(200);
        mSerListBiz.getAllServicesList();
    }
    @Override
    public void onResponse(Object result, int request_code) {
        switch (request_code){
            case 200:
                if (result instanceof HomeModule[]){
                    mAllServicesList = Arrays.asList((HomeModule[]) result);
                }
                    break;
            // Example: on first open, page 1 with 10 companies fills the list and moves
            // loading_more_page to 2, so the next auto load-more asks for page 2.
            case 1000:
                refresh.stopLoadMore();
                refresh.stopRefresh();
                if (result instanceof ServiceCompany[]) {
                List<ServiceCompany> companyList = Arrays.asList((ServiceCompany[]) result);
                // An empty page hides the list and shows the default view only when no earlier
                // page is on screen.
                if (Utils.isCollectionEmpty(companyList)) {
                    if (Utils.isCollectionEmpty(mServiceCompanyList)) {
                        not_available.setVisibility(View.VISIBLE);
                        refresh.setVisibility(View.GONE);
                    }
                } else {
                    // The check runs on each non-empty page, so while the flag is false every such
                    // page opens the agreement dialog again. Once agreed, the checkbox icon is
                    // only set to checked.
                    if (!MainApplication.mDbConfig.getIsAgreeProtocol()) {
                        initProtocolDialog();
                    }else {
                        protocol.setImageResource(R.mipmap.checkbox_checked);
                    }
                    reShow(companyList);
                    // A failure before this reply may have hidden the list; the rows bring it back.
                    not_available.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                    loading_more_page++;
                }
            } else {
                // A reply that is not a company array leaves the list and page counter unchanged
                // and only shows a toast.
                ToastUtil.show(CommenServerListActivity.this, "没有数据");
            }

                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String message, int code, int requestCode) {
        // Shared by both requests. A failed category request also stops the spinners and, with no
        // companies yet, shows the default view.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(CommenServerListActivity.this, message);
        if (Utils.isCollectionEmpty(mServiceCompanyList)) {
            not_available.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the page to the running list and hands the whole list to the adapter. The null
     * branch keeps the page list itself, which Arrays.asList makes fixed-size.
     */
    private void reShow(List<ServiceCompany> companyList) {
        if (mServiceCompanyList != null){
            mServiceCompanyList.addAll(companyList);
        }else {
            mServiceCompanyList = companyList;
        }
        adapter.update(mServiceCompanyList);
    }

    @Override
    public void onRefresh() {
        // Pull-down starts over with page 1 and an emptied list, so the reply replaces rather than
        // appends. If that request fails, the list is already empty and onFailure shows the
        // default view.
        loading_more_page = 1;
        if (mServiceCompanyList != null)
        mServiceCompanyList.clear();
        mServerListBiz.addRequestCode(1000);
        mServerListBiz.getServiceCompanyList(mServicePackage.getId(),loading_more_page,Constants.default_loading_count_);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page loading_more_page points at, as left by the last non-empty reply.
        mServerListBiz.addRequestCode(1000);
        mServerListBiz.getServiceCompanyList(mServicePackage.getId(),loading_more_page,Constants.default_loading_count_);
    }

    @Override
    public void onConsultCompanyOnline(ServiceCompany model) {
       Bundle bundle=new Bundle();
        // Only the company model travels to the consultation screen, under SERVER__ITEM_DETAIL.
        bundle.putSerializable(Constants.SERVER__ITEM_DETAIL,model);
        startIntent(ServerConsultActivity.class,bundle);
    }

    @Override
    public void onConsultCompanyCall(ServiceCompany model) {
        // Records the call under code 300, which onResponse leaves to its default branch. The dial
        // below starts at once without waiting for that reply.
        mServerListBiz.addRequestCode(300);
        mServerListBiz.getServiceCall(MainApplication.mDbConfig.getUserId(),model.getService_category_content_id());
        // ACTION_CALL dials the company's kefu number directly, with no dialer confirmation, and
        // needs the CALL_PHONE permission.
        startActivity(new Intent(
                Intent.ACTION_CALL,
                Uri.parse("tel:" + model.getService_content_kefu())));
    }

    //服务协议dialog
    private void initProtocolDialog() {
        protocolDialog=new Dialog(this,R.style.twoDimensiondialog);
        View view = LayoutInflater.from(this).inflate(R.layout.custome_dialog,null);
        RelativeLayout rlayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
        ViewGroup.LayoutParams rparams = rlayout.getLayoutParams();
        // The dialog takes 90% of the screen width and 80% of its height; a 1080 by 1920 pixel
        // screen gives 972 by 1536.
        rparams.width= (int) (DensityUtil.getScreenWidth(CommenServerListActivity.this)*0.90);
        rparams.height= (int) (DensityUtil.getScreenHeight(CommenServerListActivity.this)*0.80);
        rlayout.setLayoutParams(rparams);
        WebView wb = (WebView) view.findViewById(R.id.wb);
        // The agree button routes to this activity's onClick, where the btn_agree case closes the
        // dialog and stores the agreement.
        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        protocolDialog.setContentView(view);
        wb.loadUrl("http://app.example/v_1_app/h5/html?id=1");
        protocolDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This is the only branch that sets the agreement flag to true.
            case R.id.btn_agree:/** agree */
                protocolDialog.dismiss();
                protocol.setImageResource(R.mipmap.checkbox_checked);
                MainApplication.mDbConfig.setIsAgreeProtocol(true);
                break;
            case R.id.show_more_category_btn://显示所有分类
                showAllCategoryDialog();
                break;
            case R.id.protocol:
                // Tapping the checked box withdraws agreement: the icon is unchecked, the dialog
                // reopens and the flag is cleared. Tapping it while unchecked does nothing, so the
                // dialog's agree button is the way back.
                if (MainApplication.mDbConfig.getIsAgreeProtocol()) {
                    protocol.setImageResource(R.mipmap.checkbox_check);
                    initProtocolDialog();
                    MainApplication.mDbConfig.setIsAgreeProtocol(false);
                }
                break;
        }
    }

    private void showAllCategoryDialog() {
        // A new dialog is built on each tap and filled with the category modules from the 200
        // reply.
        dialog = new AllCategoryDialog(this);
        dialog.updata(mAllServicesList);
        dialog.getGV().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Grid positions past the last module are ignored; with 5 modules, position 5
                // returns here.
                if (position > mAllServicesList.size() - 1) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The chosen module goes under "id" with show_more set true, and the grid closes
                // after the next screen is started.
                bundle.putSerializable("id", mAllServicesList.get(position));
                bundle.putBoolean("show_more", true);
                startIntent(HotServicePackageActivity.class, bundle);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
