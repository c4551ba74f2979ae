/*
 * A six-box code entry. An EditText with transparent text and no cursor fills the whole view above
 * a row of boxes and takes the keyboard input. After every change, the text watcher copies each
 * character into the box at the same index and tells the listener whether the code is complete.
 * The boxes only display; the code itself lives in the EditText.
 */
package com.taltevio.llt.consumer.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 短信验证码输入框：一排方格各显示一位数字，上面盖一个透明的输入框接收键盘输入。
 */
public class VerifyCodeView extends FrameLayout {
    /** 验证码位数，与后台发送的短信验证码相同 */
    private static final int CODE_LENGTH = 6;

    private final EditText mEditText;
    /**
     * Box i shows character i of the input.
     */
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private InputCompleteListener mListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(0xff333333);
            GradientDrawable border = new GradientDrawable();
            // The stroke is at least 1px, so density 0.75 still draws a border.
            border.setStroke(Math.max(1, (int) density), 0xffcccccc);
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            // Zero width with weight 1 shares the row equally among the boxes, each 44dp high.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (44 * density), 1);
            params.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(box, params);
            mBoxes[i] = box;
        }
        // The row is added first, so the EditText added later lies over it and receives the taps.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // MyEditText 让光标始终在末尾，输入和删除都从最后一位开始
        mEditText = new MyEditText(context);
        mEditText.setBackground(null);
        // With no background and transparent text, only the boxes show the digits.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps input at six characters; further keystrokes are dropped.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Boxes past the input length are blanked, so "123" fills boxes 0–2 and clears
                    // 3–5, and deleting empties boxes from the end.
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (mListener != null) {
                    // Any length short of six, including an empty field after deletion, calls
                    // invalidContent.
                    if (s.length() == CODE_LENGTH) {
                        mListener.inputComplete();
                    } else {
                        mListener.invalidContent();
                    }
                }
            }
        });
        // Filling the whole view makes every box area tappable.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mListener = listener;
    }

    /** 已输入的验证码 */
    public String getEditContent() {
        return mEditText.getText().toString();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public interface InputCompleteListener {
        /** 验证码位数输满 */
        void inputComplete();

        /** 内容有变化但还没输满 */
        void invalidContent();
    }
}
