/*
 * Builds a reusable row that inflates the common_item layout into itself, with top and bottom
 * divider lines, left and right text and left and right images. Every constructor runs init, which
 * caches the child views, and initView and its shortcuts then set what is shown. The text and
 * image setters act only on non-empty text or non-zero resource ids, so passing empty text or 0
 * leaves what the row showed before.
 */
package com.taltevio.llt.consumer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;

/**
 * 创建常用条目
 */

public class CommenItem extends RelativeLayout {
    private View line_top;
    private View line_bottom;
    private ImageView right_img;
    private TextView right_text;
    private ImageView left_img;
    private TextView left_text;

    public CommenItem(Context context) {
        super(context);
        init();
    }

    public CommenItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommenItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View inflate = View.inflate(getContext(), R.layout.common_item, this);
        line_top = inflate.findViewById(R.id.line_top);
        line_bottom = inflate.findViewById(R.id.line_bottom);
        right_img = (ImageView) findViewById(R.id.imageView);
        left_img = (ImageView) findViewById(R.id.me_location_ic);
        right_text = (TextView) findViewById(R.id.textView2);
        // left_text is bound to the view with id text_right, and right_text to textView2.
        left_text = (TextView) findViewById(R.id.text_right);

    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the view's resources.
     */
    public void setLedtTextColor(int resColorId) {
        left_text.setTextColor(getResources().getColor(resColorId));
    }

    public void setRightTextColor(int resColorId) {
        right_text.setTextColor(getResources().getColor(resColorId));
    }

    /**
     * The divider flags apply on every call, but text and images change only when given. For
     * example, initView(false, true, "Name", "", 0, 0) hides the top line, shows the bottom one
     * and sets the left text, while the right text and both images keep their previous state.
     */
    public void initView(boolean isShowLineTop, boolean isShowLineBottom, String letfText, String rightText, int left_image, int right_image) {
        line_top.setVisibility(isShowLineTop ? VISIBLE : GONE);
        line_bottom.setVisibility(isShowLineBottom ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(letfText)) {
            left_text.setVisibility(TextUtils.isEmpty(letfText) ? INVISIBLE : VISIBLE);
            left_text.setText(letfText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            right_text.setVisibility(TextUtils.isEmpty(rightText) ? INVISIBLE : VISIBLE);
            right_text.setText(rightText);
        }
        if (left_image != 0) {
            left_img.setVisibility(left_image != 0 ? VISIBLE : GONE);
            left_img.setImageResource(left_image);
        }
        if (right_image != 0) {
            right_img.setVisibility(right_image != 0 ? VISIBLE : GONE);
            right_img.setImageResource(right_image);
        }

    }

    public void setRightAndLeftText(String leftText, String rightText) {
        // Hides the top line, shows the bottom one and puts the next mipmap on the right.
        initView(false, true, leftText, rightText, 0, R.mipmap.next);
    }

    public void setOnlyText(String leftText, String rightText) {
        initView(false, true, leftText, rightText, 0, 0);
    }

    public void setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            right_text.setVisibility(TextUtils.isEmpty(rightText) ? INVISIBLE : VISIBLE);
            right_text.setText(rightText);
        }
    }

    /**
     * Counts the right text as empty when it is not VISIBLE or holds only whitespace after
     * trimming.
     */
    public boolean isEmptyRightText() {
        return right_text.getVisibility() != VISIBLE || TextUtils.isEmpty(right_text.getText().toString().trim());
    }

    public void setRightImg(int resId) {
        if (resId != 0) {
            right_img.setVisibility(VISIBLE);
            right_img.setImageResource(resId);
        }

    }
}
