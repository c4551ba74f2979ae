/*
 * Keeps the cursor pinned at the end of the text and drops touch presses that come too soon after
 * the previous one.
 */
package com.taltevio.llt.consumer.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyEditText extends AppCompatEditText {
    private long lastTime = 0;//上一次点击的时间


    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Any cursor move or selection range is collapsed back to the end of the text, so tapping
     * cannot place the cursor mid-text.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = getText();
        int length = text.length();
        setSelection(length);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press within 500 ms of the last one is consumed and still updates lastTime. Presses at
        // 1000, 1300 and 1700 ms let only the first through, since each gap is under 500. Because
        // lastTime starts at 0, the very first press always passes.
        switch (event.getAction()) {
            //按下
            case MotionEvent.ACTION_DOWN:
                //获得当前时间
                long nowTime = System.currentTimeMillis();
                //比较时间差，时间差<500
                if (nowTime - lastTime < 500) {
                    //将这次点击的时间赋值给lastTime,并且返回true，
                    //消耗掉此次事件
                    lastTime = nowTime;
                    return true;
                }
                //否则进行赋值，并跳出switch
                lastTime = nowTime;
                break;
        }
        return super.onTouchEvent(event);
    }
}
