/*
 * A RelativeLayout whose own children are the content, with one state panel layered over it for
 * loading, empty and error. The panel is inflated on the first state call. Each state call hides
 * the visible children and records them in mHidden. showContent makes exactly those visible again
 * and hides the panel, so children hidden by the caller stay hidden. Panel rows appear only when
 * their value is non-empty.
 */
package com.taltevio.llt.consumer.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.constants.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 在加载中 / 内容 / 空数据 / 出错四种状态间切换的布局。布局 XML 里写在它下面的子 View 就是内容；
 * 其他三种状态显示 widget_progress_state，并暂时隐藏内容。
 */
public class ProgressActivity extends RelativeLayout {
    /**
     * Null until the first state call, so showContent before then only walks an empty mHidden.
     */
    private View mStateView;
    private View mLoading;
    private ImageView mImage;
    private TextView mTitle;
    private TextView mContent;
    private Button mRetry;
    /** 离开内容状态时隐藏的子 View，showContent 时恢复；原本就不可见的不动 */
    private final List<View> mHidden = new ArrayList<View>();

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        // Nulls hide the image, both text rows and the retry button, leaving only the loading
        // indicator.
        showState(true, null, null, null, null);
    }

    public void showContent() {
        // Restores only views this class hid. Views the caller made invisible stay as they were.
        for (View child : mHidden) {
            child.setVisibility(VISIBLE);
        }
        // Emptied so the next state call records afresh.
        mHidden.clear();
        if (mStateView != null) {
            mStateView.setVisibility(GONE);
        }
    }

    /**
     * 空数据页：图片、标题和说明，空字符串的那一行不显示。
     */
    public void showEmpty(Drawable image, String title, String content) {
        showState(false, image, title, content, null);
    }

    /**
     * 网络出错页（Constants.ERROR_*），点击按钮执行 retry。
     */
    public void showError(View.OnClickListener retry) {
        // The image and texts come from Constants.ERROR_IMG, ERROR_TITLE and ERROR_CONTEXT.
        showState(false, ContextCompat.getDrawable(getContext(), Constants.ERROR_IMG),
                Constants.ERROR_TITLE, Constants.ERROR_CONTEXT, retry);
    }

    private void showState(boolean loading, Drawable image, String title, String content, View.OnClickListener retry) {
        if (mStateView == null) {
            // Inflating with this as parent but not attached gives the panel its XML layout
            // params. addView then places it last, drawn over the content.
            mStateView = LayoutInflater.from(getContext()).inflate(R.layout.widget_progress_state, this, false);
            mLoading = mStateView.findViewById(R.id.progress_loading);
            mImage = (ImageView) mStateView.findViewById(R.id.progress_image);
            mTitle = (TextView) mStateView.findViewById(R.id.progress_title);
            mContent = (TextView) mStateView.findViewById(R.id.progress_content);
            mRetry = (Button) mStateView.findViewById(R.id.progress_retry);
            // The retry text is set once here and never changes per state.
            mRetry.setText(Constants.ERROR_BUTTON);
            addView(mStateView);
        }
        // Views already gone are skipped, and the panel is excluded. Calling loading and then
        // error therefore records each content view only once.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mStateView && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                mHidden.add(child);
            }
        }
        mStateView.setVisibility(VISIBLE);
        mLoading.setVisibility(loading ? VISIBLE : GONE);
        // A null image also clears the drawable left by an earlier state.
        mImage.setImageDrawable(image);
        mImage.setVisibility(image == null ? GONE : VISIBLE);
        setLine(mTitle, title);
        setLine(mContent, content);
        // A null listener replaces any earlier retry action, and the button is hidden.
        mRetry.setOnClickListener(retry);
        mRetry.setVisibility(retry == null ? GONE : VISIBLE);
    }

    private static void setLine(TextView view, String text) {
        view.setText(text);
        // Null or empty text hides the row.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
