package com.taltevio.llt.consumer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.taltevio.llt.consumer.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps a user takes on the Home and Shop screens: open the screen another one started, pull a
 * list, read the texts and the requests the app sent.
 */
public final class HomeShopSteps {

    private HomeShopSteps() {
    }

    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        return main;
    }

    /** The screen the activity started last, opened with the intent it was given. */
    public static <T extends Activity> T openStarted(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        AppTestSupport.settle();
        return screen;
    }

    public static List<String> texts(Activity screen) {
        return AppTestSupport.texts(screen.getWindow().getDecorView());
    }

    /** A finger drags over the view: down (refresh) when toY is below fromY, else up (load more). */
    public static void pull(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        for (int k = 0; k < actions.length; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, actions[k], 100, ys[k], 0));
        }
        AppTestSupport.settle();
    }

    /** Scrolls the list to the row, as a finger would before pulling it. */
    public static void scrollTo(ListView list, int row) {
        list.setSelection(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** How many requests the app has sent with the path (and fields) given (the biz layer logs each one). */
    public static int requests(String pathAndFields) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(pathAndFields)) {
                n++;
            }
        }
        return n;
    }
}
