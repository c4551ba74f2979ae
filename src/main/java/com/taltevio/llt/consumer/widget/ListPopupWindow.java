/*
 * Offers a chooser that drops a list of strings below an anchor view and reports the tapped row.
 * The constructor only stores the context, the list, the anchor and an indicator view. builder
 * does the work: it creates a second ListPopupWindow, held in popupWindow, fills it with the list
 * layout, shows it under the anchor and wires a StringAdapter. The indicator gets the tab_checked
 * background while the window is up and tab_unchecked when it is dismissed.
 */
package com.taltevio.llt.consumer.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.adapter.StringAdapter;

import java.util.List;

/**
 * 创建一个列表选择
 */
public class ListPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private LayoutInflater mInflater;
    private ListPopupWindow popupWindow;
    private Context mContext;
    private List<String> mListStr;
    private View view, popView;
    private LinearLayout ll_bg;
    private ListView lv_content;
    private TextView tv_title;
    private View img;
    protected ListCallback listCallback;
    private StringAdapter adapter;

    public ListPopupWindow(Context context, List<String> list, View view, View img) {
        mContext = context;
        this.view = view;
        this.img = img;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mListStr = list;

    }

    /**
     * 添加title
     */
    public ListPopupWindow setTitle(String str) {
        // This needs builder to have run first, since tv_title is assigned there. The title starts
        // GONE and is revealed here, and an empty string shows the placeholder 标题.
        tv_title.setVisibility(View.VISIBLE);
        if ("".equals(str)) {
            tv_title.setText("标题");
        } else {
            tv_title.setText(str);
        }

        return this;

    }

    public ListPopupWindow builder() {
        // The null check makes repeat calls reuse the window already shown; they return without
        // inflating or showing it again.
        if (popupWindow == null) {
            // The window actually displayed is this new instance, not the object builder is called
            // on, which is why dismissal goes through popupWindow.
            popupWindow = new ListPopupWindow(mContext, mListStr, view, img);
            img.setBackgroundResource(R.mipmap.tab_checked);
            popView = mInflater.inflate(R.layout.layout_popupwindow_list, null);
            ll_bg = (LinearLayout) popView.findViewById(R.id.ll_bg);
            tv_title = (TextView) popView.findViewById(R.id.tv_title);
            lv_content = (ListView) popView.findViewById(R.id.lv_content);
            tv_title.setVisibility(View.GONE);

            popupWindow.setContentView(popView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true); // 获取焦点
            popupWindow.setOutsideTouchable(true); // 设置允许在外点击消失
            ColorDrawable dw = new ColorDrawable(0x7F000000);
            // 这个是为了点击“返回Back”也能使其消失
            popupWindow.setBackgroundDrawable(dw);
            ll_bg.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            popupWindow.showAsDropDown(view);// 设置在点击的控件的底部

            popupWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    img.setBackgroundResource(R.mipmap.tab_unchecked);
                }
            });

            adapter = new StringAdapter(mContext);
            adapter.update(mListStr);
            lv_content.setAdapter(adapter);
            lv_content.setOnItemClickListener(this);
        }
        return this;
    }

    public ListPopupWindow setItemCallBack(ListCallback listCallback) {
        this.listCallback = listCallback;

        return this;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This passes the outer object, the row view and its position to the callback, then
        // dismisses the displayed window, whose dismiss listener restores the indicator.
        // setItemCallBack must have been called before a row is tapped.
        listCallback.onSelection(this,view,position);

        popupWindow.dismiss();
    }

    public interface ListCallback {
        void onSelection(ListPopupWindow popupWindow, View view, int position);
    }

}
