package com.taltevio.llt.consumer;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kanguo.library.http.OnHttpListener;
import com.taltevio.llt.backend.Backend;
import com.taltevio.llt.consumer.application.MainApplication;
import com.taltevio.llt.consumer.biz.UserBiz;
import com.taltevio.llt.consumer.model.UserResponse;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the backend stand-in on a loopback port, and a main looper run until the app's
 * requests are answered.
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
        final UserResponse[] user = new UserResponse[1];
        UserBiz biz = new UserBiz(RuntimeEnvironment.getApplication());
        biz.setHttpListener(new OnHttpListener() {
            @Override
            public void onResponse(Object response, int requestCode) {
                user[0] = (UserResponse) response;
            }

            @Override
            public void onFailure(String message, int responseCode, int requestCode) {
                throw new AssertionError("sign-in failed: " + message);
            }
        });
        biz.login(member, password, 1);
        settle();
        MainApplication.mDbConfig.updateUserInfo(user[0]);
        return user[0];
    }

    /**
     * Runs the main looper until no request is on its way and nothing is queued (10 s at most).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = requestsRunning() ? 0 : quiet + 1;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static boolean requestsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("HttpManager".equals(thread.getName()) && thread.isAlive()) {
                return true;
            }
        }
        return false;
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
