package com.taltevio.llt.consumer.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.taltevio.llt.consumer.AppTestSupport;

/**
 * A finger drag on a refresh layout, then the replies: down refreshes (or loads older messages),
 * up loads the next page.
 */
final class Pull {
    private Pull() {
    }

    static void down(View layout) {
        drag(layout, 300);
    }

    static void up(View layout) {
        drag(layout, -300);
    }

    private static void drag(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
        AppTestSupport.settle();
    }
}
