package com.taltevio.llt.consumer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.model.UserResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the backend stand-in on a loopback port, a main looper run until the app's
 * requests are answered, and what a user does and sees: a drag, a started screen, the texts.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the backend stand-in once and points the app's hosts at it.
     */
    public static void startBackend() {
        System.setProperty("consumer.backend", Backend.start(0));
    }

    /**
     * Signs in by password as the app's login screen does: the member is kept in
     * MainApplication.mDbConfig.
     */
    public static UserResponse signIn(String member, String password) {
        Replies replies = new Replies();
        UserBiz biz = new UserBiz(RuntimeEnvironment.getApplication());
        biz.setHttpListener(replies);
        biz.login(member, password, 1);
        // ok fails the test unless the reply is a success, so a failed sign-in never reaches
        // updateUserInfo.
        UserResponse user = replies.ok(UserResponse.class);
        MainApplication.mDbConfig.updateUserInfo(user);
        return user;
    }

    /** A code of the same length that differs from the one sent. */
    public static String wrong(String code) {
        // Adds one to the first digit and wraps 9 to 0: "4821" gives "5821" and "9000" gives
        // "0000". The code must be non-empty and start with a digit; an empty code throws.
        return (char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1);
    }

    /**
     * Runs the main looper until no request is on its way and nothing is queued (10 s at most).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        // Three idle passes in a row with no request thread alive count as settled, so a reply
        // that is posted just after one pass still runs. Reaching the 10 s limit returns without
        // failing.
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Any running request starts the count of quiet passes again.
            quiet = requestsRunning() ? 0 : quiet + 1;
            try {
                // The pause lets request threads start or post their replies between passes.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static boolean requestsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Requests are found only by thread name, so work on a thread with another name is not
            // waited for.
            if ("HttpManager".equals(thread.getName()) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A finger drag from the middle of the view by dy, then the replies: on a refresh layout a pull
     * down (positive dy) at the top refreshes, a pull up at the end loads more.
     */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // All three events share the down time t, and their event times rise by 10 ms each.
        // Coordinates are relative to the view: a dy of -300 moves 300 px up, which is a pull up.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** The intent of the screen the activity started last; fails when it started none. */
    public static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /** Starts the screen the intent names (it must be the class given), as the system would, and settles. */
    public static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // An intent without a component throws here instead of failing the assertion.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller;
    }

    /** The screen the activity started last, of the class given, started with its intent. */
    public static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        return start(screen, next(from)).get();
    }

    /** The texts shown on the activity's screen, in layout order. */
    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /**
     * The texts of the shown text views under the root, in layout order.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
