/*
 * Shows one service conversation as a chat list and lets the user post replies to it. initialize
 * takes the conversation id and title from one of three kinds of intent extras, then ServerListBiz
 * loads the newest page of 10 messages under request code 303. Each request is preceded by
 * addRequestCode with the code that onResponse and onFailure switch on. 301 puts an older page in
 * front on pull-down, 302 confirms a posted reply and starts a fresh 303 load, and 303 replaces
 * the whole list. page and mSource are shared by all three paths, and a matching
 * CONSULT_TO_COMPANY broadcast reloads the first page.
 */
package com.taltevio.llt.consumer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.ChatAdapter;
import com.taltevio.llt.consumer.biz.ServerListBiz;
import com.taltevio.llt.consumer.constants.Constants;
import com.taltevio.llt.consumer.model.ChatListItem;
import com.taltevio.llt.consumer.model.MessageChatResponse;
import com.taltevio.llt.consumer.model.MessageDetail;
import com.taltevio.llt.consumer.model.ServiceCompany;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 服务详情
 */
public class ServerConsultActivity extends BaseActivity implements View.OnClickListener, OnHttpListener, RefreshLoadMoreLayout.CallBack {
    private EditText et_reply;
    private Button btn_reply;
    private RefreshLoadMoreLayout refresh;
    private TextView tv_right;
    private TextView tv_tittle;
    private String service_content_id;
    private ServerListBiz mServerListBiz;
    private ListView lv_chat;
    private ChatAdapter adapter;
    /**
     * 1-based number of the oldest page shown so far; every 303 load resets it to 1 and each
     * pull-down raises it by one.
     */
    private int page = 1;
    /**
     * Messages in the order the list shows them; pages pulled down are inserted at the front, and
     * 303 loads replace the whole content.
     */
    private List<MessageDetail> mSource;
    private ServiceCompany subServerListIte;
    /**
     * Only set when the screen is opened with a SERVER__ITEM_DETAIL extra; for the other two kinds
     * of extras it is still null when a reply is committed.
     */
    private String service_category_content_id;
    private Bundle bundle;
    private ChatListItem.ChatItem mChatItem;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState, String from) {
        setContentView(R.layout.activity_server_consult);
    }

    protected void findView() {
        btn_reply = (Button) findViewById(R.id.btn_reply);
        btn_reply.setOnClickListener(this);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_right = (TextView) findViewById(R.id.tv_right);
        et_reply = (EditText) findViewById(R.id.et_reply);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        tv_right.setVisibility(View.VISIBLE);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        // Only pull-down is used here: load-more is switched off right after init, so older
        // history arrives only through onRefresh.
        refresh.init(new RefreshLoadMoreLayout.Config(this).showLastRefreshTime(ServerConsultActivity.class).autoLoadMore());
        refresh.setCanLoadMore(false);
        // btn_reply and tv_right share this activity as listener, and onClick does not check the
        // view id, so tapping either one sends the typed reply.
        tv_right.setOnClickListener(this);
    }

    protected void initialize() {
        bundle = getIntent().getExtras();
        // Without extras the method stops here and mServerListBiz stays null; onReceiveBroadcast
        // checks for that before sending a request.
        if (bundle == null) return;
        // Three kinds of extras are tried in this order: a ChatItem from the feedback list, a
        // ServiceCompany, or plain "id" and "name" strings.
        if (bundle.containsKey(Constants.CHAT_SOME_COMPANY)) {
            mChatItem = (ChatListItem.ChatItem) bundle.getSerializable(Constants.CHAT_SOME_COMPANY);
            service_content_id = mChatItem.service_content_id;
            name = mChatItem.service_content_name;
        } else if (bundle.containsKey(Constants.SERVER__ITEM_DETAIL)) {
            subServerListIte = (ServiceCompany) bundle.getSerializable(Constants.SERVER__ITEM_DETAIL);
            service_content_id = subServerListIte.getService_content_id();
            service_category_content_id = subServerListIte.getService_category_content_id();
            name = subServerListIte.getService_content_name();
        } else {
            service_content_id = bundle.getString("id");
            name = bundle.getString("name");
        }
        tv_tittle.setText(name);
        mServerListBiz = new ServerListBiz(this);
        mServerListBiz.setHttpListener(this);
        mServerListBiz.addRequestCode(303);
        mServerListBiz.getMessageDetail(page, "10", service_content_id);
        mSource = new ArrayList<>();
        adapter = new ChatAdapter(this);
        lv_chat.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so a message of only spaces counts as empty and just shows a
        // toast.
        final String content = et_reply.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "请输入内容");
            return;
        } else {
            mServerListBiz.addRequestCode(302);
            mServerListBiz.commitMessage(service_content_id, service_category_content_id, content);
            // The field is cleared as soon as the request is started, before the server has
            // answered.
            et_reply.setText("");
        }
    }

    @Override
    public void onResponse(Object obj, int code) {
        switch (code) {
            case 301://下拉加载更早的聊天记录
                // The spinner stops for every 301 response, even when the payload is not a
                // MessageChatResponse.
                refresh.stopRefresh();
                if (obj instanceof MessageChatResponse) {
                    MessageChatResponse res = (MessageChatResponse) obj;
                    // Example: a page of 10 older messages is reversed and inserted at index 0.
                    // Selection 10 then points at the message that was on top before, so the view
                    // stays where the user was reading.
                    Collections.reverse(res.getList());
                    mSource.addAll(0, res.getList());
                    adapter.updates(mSource);
                    lv_chat.setSelection(res.getList().size());
                }
                break;
            case 302:
                // Any Boolean result counts as a successful post. The list is then reloaded from
                // page 1 so the new message appears, and the 303 handler drops the older pages
                // that were loaded before.
                if (obj instanceof Boolean) {
                    page = 1;
                    mServerListBiz.addRequestCode(303);
                    mServerListBiz.getMessageDetail(page, "10", service_content_id);
                }
                break;
            case 303:
                if (obj instanceof MessageChatResponse) {
                    MessageChatResponse res = (MessageChatResponse) obj;
                    Collections.reverse(res.getList());
                    mSource.clear();
                    mSource.addAll(res.getList());
                    adapter.update(mSource);
                    // Selecting position mSource.size() moves the list to its last row.
                    lv_chat.setSelection(mSource.size());
                }
                break;
        }
    }

    @Override
    public void onFailure(String errMsg, int errorNo, int requestCode) {
        refresh.stopRefresh();
        // A failed older page is asked for again on the next pull.
        if (requestCode == 301) {
            page--;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down fetches the next older page of 10 messages. The page number goes up before the
        // request is sent, and onFailure puts it back if the request fails.
        page++;
        mServerListBiz.addRequestCode(301);
        mServerListBiz.getMessageDetail(page, "10", service_content_id);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onReceiveBroadcast(int code, Bundle bundle) {
        super.onReceiveBroadcast(code, bundle);
        switch (code) {
            case Constants.CONSULT_TO_COMPANY:
                // Only a broadcast whose "id" matches the open conversation reloads it, and the
                // reload starts again from page 1.
                if (bundle != null && mServerListBiz != null && bundle.getString("id").equals(service_content_id)) {
                    name = bundle.getString("name");
                    page = 1;
                    mServerListBiz.addRequestCode(303);
                    mServerListBiz.getMessageDetail(page, "10", service_content_id);
                }
                break;
        }
    }
}
